/*
 * Sets up the wildcard game mode as a fixed tutorial position. Loading removes the touch areas of
 * both wildcard buttons, so the player cannot trigger them while the tutorial runs. Showing
 * replaces the sphere row with seven spheres, paints a preset board and sphere colours from the
 * user's two chosen tiles, and then opens the TutorialUsarComodinesLayer overlay. Unloading also
 * releases the game resources.
 */
package com.seldatro.fourinarow.tutorial;

import com.seldatro.fourinarow.game.ModoComodin;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.managers.SceneManager;
import com.seldatro.fourinarow.managers.UserData;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;

public class TutorialUsarComodines extends ModoComodin {


	private final int totalEsferasTuto = 7;
	
	
	/*Constructor*/
	public TutorialUsarComodines() {
		super();
	}
	
	@Override
	public void onLoadScene() {
		super.onLoadScene();
		// The buttons stay visible but no longer react to touch.
		this.unregisterTouchArea(botonComodinPiedra);
		this.unregisterTouchArea(botonComodinRayo);
	}
	
	@Override
	public Scene onLoadingScreenLoadAndShown() {
		return super.onLoadingScreenLoadAndShown();
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {
		super.onLoadingScreenUnloadAndHidden();
	}

	@Override
	public void onShowScene() {
		super.onShowScene();
		
		// ESFERAS
		for (TiledSprite esfAnterior : esfera) {
			// The current spheres are detached before cargarEsferas runs, and the loop after it
			// attaches the seven new ones.
			this.detachChild(esfAnterior);
		}
		cargarEsferas(totalEsferasTuto);
    	for (TiledSprite esfTuto : esfera) {
    		attachChild(esfTuto);
    	}
		// Paints the preset only after the new spheres exist, since it indexes esfera up to 6.
		cambioManualTableroYEsferas();
	  	SceneManager.getInstance().showLayer(TutorialUsarComodinesLayer.getInstance(), false, false, false);
	}

	@Override
	public void onHideScene() {
		super.onHideScene();
	}

	@Override
	public void onUnloadScene() {
		super.onUnloadScene();	
		ResourceManager.unloadGameResources();
	}
	
	
	//***************************************************
	
 	private void cambioManualTableroYEsferas() {


		// ESFERAS
		int tile1 = UserData.getInstance().getTile1();
		int tile2 = UserData.getInstance().getTile2();
		// Spheres 0 to 3 take the first tile and 5 to 6 the second; sphere 4 is not set here.
		esfera[0].setCurrentTileIndex(tile1);
		esfera[1].setCurrentTileIndex(tile1);
		esfera[2].setCurrentTileIndex(tile1);
		esfera[3].setCurrentTileIndex(tile1);
		esfera[5].setCurrentTileIndex(tile2);
		esfera[6].setCurrentTileIndex(tile2);
		
		// TABLERO 
		ficha[1][0].setCurrentTileIndex(tile2);
		ficha[2][0].setCurrentTileIndex(tile1);
		ficha[2][1].setCurrentTileIndex(tile1);
		ficha[2][2].setCurrentTileIndex(tile2);
		ficha[3][0].setCurrentTileIndex(tile2);
		ficha[3][1].setCurrentTileIndex(tile2);
		ficha[3][2].setCurrentTileIndex(tile1);
		ficha[4][0].setCurrentTileIndex(tile1);
		ficha[4][1].setCurrentTileIndex(tile2);
		ficha[4][2].setCurrentTileIndex(tile1);
		ficha[4][3].setCurrentTileIndex(tile1);
		ficha[5][0].setCurrentTileIndex(tile2);
		ficha[5][1].setCurrentTileIndex(tile1);
		ficha[5][2].setCurrentTileIndex(tile2);
		ficha[5][3].setCurrentTileIndex(tile2);
		ficha[6][0].setCurrentTileIndex(tile2);
		ficha[6][1].setCurrentTileIndex(tile1);

		
		// TABLERO (visibilidad)
		ficha[1][0].setVisible(true);
		ficha[2][0].setVisible(true);
		ficha[2][1].setVisible(true);
		ficha[2][2].setVisible(true);
		ficha[3][0].setVisible(true);
		ficha[3][1].setVisible(true);
		ficha[3][2].setVisible(true);
		ficha[4][0].setVisible(true);
		ficha[4][1].setVisible(true);
		ficha[4][2].setVisible(true);
		ficha[4][3].setVisible(true);
		ficha[4][0].setVisible(true);
		ficha[5][0].setVisible(true);
		ficha[5][1].setVisible(true);
		ficha[5][2].setVisible(true);
		ficha[5][3].setVisible(true);
		ficha[6][0].setVisible(true);
		ficha[6][1].setVisible(true);
		
	}


	
	

}
