/*
 * Builds the player-versus-player game submenu on the shared SubMenuJuego flow, with no controls
 * of its own. It takes its start button from the frame pair of ResourceManager.boton[1]. After the
 * parent load, it moves the parent's rounds selector and its two arrows onto the yBoton3 row, then
 * attaches children and wires listeners. Touch areas are registered each time the scene is shown.
 */
package com.seldatro.fourinarow.menu;

import com.seldatro.fourinarow.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;

public class SubMenu2J extends SubMenuJuego{
	//SINGLETON///////////////////////////////////////
	private static SubMenu2J INSTANCE = new SubMenu2J();
	public static SubMenu2J getInstance(){
		return INSTANCE;
	}
	public static void resetInstance(){
		INSTANCE = new SubMenu2J();
	}
	//////////////////////////////////////////////////
	
	@Override
	public Scene onLoadingScreenLoadAndShown() {
		return super.onLoadingScreenLoadAndShown();
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {
		super.onLoadingScreenUnloadAndHidden();
	}

	@Override
	public void onLoadScene() {
		super.onLoadScene();
		//Cargo propio de SubMenu2J
		reubicarRondas(yBoton3);
		attachear();
		onClickListener();
	}

	@Override
	public void onShowScene() {
		super.onShowScene();
		registrarTouchAreas();
	}

	@Override
	public void onHideScene() {
		super.onHideScene();
	}
	
	@Override
	public void onUnloadScene() {
		super.onUnloadScene();
	}

	@Override
	protected void cargarBotonEmpezar(float cameraScaleFactorY) {
		botonEmpezar = new ButtonSprite(ResourceManager.getInstance().cameraAnchura/2, yBoton1, 
				ResourceManager.boton[1].getTextureRegion(0), ResourceManager.boton[1].getTextureRegion(1), 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		botonEmpezar.setScale(cameraScaleFactorY);
		//pongo el alpha común a todos los botones a 0.6F
		botonEmpezar.setAlpha(MenuComun.ALPHA_BOTONES);
		
		cargarTextoBotonJugar();
	}
	
	private void reubicarRondas(float yBoton){
		// Every rounds sprite shares one position, so each one is moved to the same row along with
		// both arrows.
		for(int i = 0; i < rondas.length; i++){
			rondas[i].setY(yBoton);
		}	
		
		flechaIzqRondas.setY(yBoton);
		flechaDchaRondas.setY(yBoton);
	}
}
