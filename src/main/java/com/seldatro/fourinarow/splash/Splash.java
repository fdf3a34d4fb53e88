/*
 * Implements a singleton splash scene that hides the ad banner, loads the splash textures, shows a
 * full-screen background with a centred logo, and after a minimum wait moves to the main menu.
 * onLoadScene creates the sprites and then calls registrarEspera. That method arms a shared delay
 * whose listener loads menu resources when the delay starts, and detaches the sprites, shows the
 * banner and opens the main menu when it ends. The delay is attached to the logo by an update
 * handler a few frames later. Subclasses override registrarEspera to change the wait, and they
 * reuse the protected sprites.
 */
package com.seldatro.fourinarow.splash;

import com.seldatro.fourinarow.managers.AdManager;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.managers.SceneManager;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

public class Splash extends ManagedSplashScene {
	//--------------------------------------------------------------------------------------------
	//CONSTANTES
	//--------------------------------------------------------------------------------------------
	private static final float tiempoEsperaMinimoSplash = 1.5f;
	
	//--------------------------------------------------------------------------------------------
	//ATRIBUTOS
	//--------------------------------------------------------------------------------------------
	private static final Splash INSTANCE = new Splash();
	/**
	 * Static delay shared across loads of this singleton; registrarEspera resets it before each
	 * use and adds a listener, which removes itself when the delay finishes.
	 */
	private static final DelayModifier delay = new DelayModifier(tiempoEsperaMinimoSplash);

	/**
	 * These sprites are rebuilt on every onLoadScene and are protected, so a subclass's listener
	 * can detach them when the wait ends.
	 */
	protected Sprite fondo;
	protected Sprite logo;
	
	//--------------------------------------------------------------------------------------------
	//CONSTRUCTOR
	//--------------------------------------------------------------------------------------------
	public Splash() {
		// Zero is passed as the minimum number of seconds the loading screen is shown.
		this(0);
	}
	
	public Splash(final float pLoadingScreenMinimumSecondsShown) {
		super(pLoadingScreenMinimumSecondsShown);
	}
	
	public static Splash getInstance() {
		return INSTANCE;
	}
	
	//--------------------------------------------------------------------------------------------
	//MÉTODOS
	//--------------------------------------------------------------------------------------------
	@Override
	public void onLoadScene() {
		AdManager.hideBannerUI();
		ResourceManager.loadSplashResources();

		// The sprite is placed at the camera centre and sized to the full camera width and height,
		// so the background covers the whole view.
		fondo = new Sprite(ResourceManager.getInstance().cameraAnchura/2,
				ResourceManager.getInstance().cameraAltura/2,
				ResourceManager.getInstance().cameraAnchura,
				ResourceManager.getInstance().cameraAltura,
				ResourceManager.splashBackground,
				ResourceManager.getEngine().getVertexBufferObjectManager());
		// Both sides are scaled by cameraScaleFactorX, which keeps the texture's aspect ratio; for
		// example, a factor of 1.5 makes a 200x100 logo 300x150.
		logo = new Sprite(ResourceManager.getInstance().cameraAnchura/2, 
				ResourceManager.getInstance().cameraAltura/2, 
				ResourceManager.getInstance().cameraScaleFactorX*ResourceManager.splashLogo.getWidth(), 
				ResourceManager.getInstance().cameraScaleFactorX*ResourceManager.splashLogo.getHeight(), 
				ResourceManager.splashLogo, ResourceManager.getEngine().getVertexBufferObjectManager());
		
		// The three floats are the red, green and blue clear colour, and fondo is drawn as the
		// background over that colour.
		setBackground(new SpriteBackground(0.0f,0.0f,0.3f,fondo));
		attachChild(logo);
		
		// This call must come last, because the listener and the update handler it registers use
		// logo and fondo.
		this.registrarEspera();
	}
	 
	
	// ===========================================================
	// Espera para ir al menu
	// ===========================================================
	protected void registrarEspera() {
		
		// Resetting clears the finished state left by a previous load, so the shared delay runs
		// again on the next use of this singleton.
		delay.reset();
		delay.addModifierListener(new IModifier.IModifierListener<IEntity>() {

			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier,
					IEntity pItem) {
				// Menu resources load while the 1.5 s wait runs.
				ResourceManager.loadMenuResources();
			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier,
					IEntity pItem) {
				// Removing the listener stops the next registrarEspera call from stacking a second
				// listener that would open the menu twice.
				delay.removeModifierListener(this);
				logo.detachSelf();
				fondo.detachSelf();
				AdManager.showBannerUI();
				SceneManager.getInstance().showMainMenu();
			}
		});
		
		this.registerUpdateHandler(new IUpdateHandler() {
			int counter = 0;
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				this.counter++;
				// On the third update the counter reaches 3, so the delay starts on the logo and
				// the handler unregisters itself through thisManagedSplashScene.
				if(this.counter> 2) {
					logo.registerEntityModifier(delay);
					thisManagedSplashScene.unregisterUpdateHandler(this);
				}
			}
			
			@Override
			public void reset() { }
		});
	}
	
	@Override
	public void unloadSplashTextures() {
		// Releases the textures that onLoadScene loaded through
		// ResourceManager.loadSplashResources.
		ResourceManager.unloadSplashResources();
	}
}
