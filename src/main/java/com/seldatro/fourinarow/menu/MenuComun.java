/*
 * Shared base for menu scenes: it lays out the background, the game title and five button heights,
 * and loads menu resources both when a loading screen is shown and when the scene loads.
 * Subclasses call onLoadScene and attachear through super and supply registrarTouchAreas for their
 * own buttons.
 */
package com.seldatro.fourinarow.menu;

import com.seldatro.fourinarow.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;

public abstract class MenuComun extends ManagedMenuScene
{	
	public Sprite fondo;
	protected Sprite tituloJuego;
	
	/**
	 * These initializers run in order when an instance is built and read camera size from
	 * ResourceManager; a height of 1280 with factor 1 puts buttons at 793.6, 663.6, 533.6, 403.6
	 * and 273.6.
	 */
	private final float y1erBoton = 0.62f*ResourceManager.getInstance().cameraAltura;
	private final float separacionBotones = 130*ResourceManager.getInstance().cameraScaleFactorY;
	protected final float yBoton1 = y1erBoton; 
	protected final float yBoton2 = y1erBoton - separacionBotones;
	protected final float yBoton3 = y1erBoton - separacionBotones*2;
	protected final float yBoton4 = y1erBoton - separacionBotones*3;
	protected final float yBoton5 = y1erBoton - separacionBotones*4;
	
	public static final float ALPHA_BOTONES = 0.6f;
	
	@Override
	public Scene onLoadingScreenLoadAndShown() 
	{		
		ResourceManager.loadMenuResources();
		
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {}
	
	@Override
	public void onLoadScene()
	{
		ResourceManager.loadMenuResources();
		
		float scale = ResourceManager.getInstance().cameraScaleFactorY;
		
		this.cargarFondoYTitulo(scale);
	}
	
	@Override
	public void onShowScene() {}
	@Override
	public void onHideScene() {}
	@Override
	public void onUnloadScene() {}
	
	private void cargarFondoYTitulo(float pScale)
	{
		fondo = new Sprite(ResourceManager.getInstance().cameraAnchura/2, ResourceManager.getInstance().cameraAltura/2, ResourceManager.getInstance().cameraAnchura, ResourceManager.getInstance().cameraAltura, ResourceManager.background, ResourceManager.getEngine().getVertexBufferObjectManager());
    	    
   	    // The title's center sits 0.65 of its scaled height below the top, so a 200-pixel title at
   	    // scale 1 spans from H-230 to H-30.
   	    tituloJuego = new Sprite(ResourceManager.getInstance().cameraAnchura/2, ResourceManager.getInstance().cameraAltura - ResourceManager.tituloSprite.getHeight()*0.65f*pScale, ResourceManager.tituloSprite.getWidth()*pScale, ResourceManager.tituloSprite.getHeight()*pScale,ResourceManager.tituloSprite, ResourceManager.getEngine().getVertexBufferObjectManager());
	}
		
	protected void attachear()
	{		
		// The background sprite is drawn as the scene background over a dark blue clear color, not
		// as a child.
		this.setBackground(new SpriteBackground(0, 0, 0.3f, fondo));
		
		this.attachChild(tituloJuego);
	}
	
	protected abstract void registrarTouchAreas();
}
