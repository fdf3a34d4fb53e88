/*
 * Provides a second singleton splash scene that reuses everything in Splash but waits 0.1 s
 * instead of 1.5 s before switching to the main menu. Splash.onLoadScene builds the background and
 * logo sprites and then calls this.registrarEspera, which dispatches to the override here. The
 * override runs the same sequence as the parent with its own static delay: after a few frames it
 * starts the delay on the logo, loads menu resources when the delay starts, and cleans up and
 * shows the main menu when it finishes.
 */
package com.seldatro.fourinarow.splash;

import com.seldatro.fourinarow.managers.AdManager;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.managers.SceneManager;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.util.modifier.IModifier;

public class CambioTemaSplashScene extends Splash {
	//--------------------------------------------------------------------------------------------
	//CONSTANTES
	//--------------------------------------------------------------------------------------------
	private static final float tiempoEsperaMinimoCambioTema = 0.1f;
	
	//--------------------------------------------------------------------------------------------
	//ATRIBUTOS
	//--------------------------------------------------------------------------------------------
	private static final CambioTemaSplashScene INSTANCE = new CambioTemaSplashScene();
	/**
	 * Static and shared by every call to registrarEspera, so it is reset before each reuse; a
	 * listener is added on every call and removes itself when the delay finishes.
	 */
	private static final DelayModifier delayCambioTema = new DelayModifier(tiempoEsperaMinimoCambioTema);
	
	//--------------------------------------------------------------------------------------------
	//CONSTRUCTOR
	//--------------------------------------------------------------------------------------------
	public static Splash getInstance() {
		// Because this is static, it hides Splash.getInstance rather than overriding it, so the
		// singleton returned depends on the class named at the call site.
		return CambioTemaSplashScene.getCambioTemaInstance();
	}
	
	private CambioTemaSplashScene() {
		// Zero is passed as the minimum number of seconds the loading screen is shown.
		this(0);
	}
	
	public CambioTemaSplashScene(final float pLoadingScreenMinimumSecondsShown) {
		super(pLoadingScreenMinimumSecondsShown);
	}
	
	public static CambioTemaSplashScene getCambioTemaInstance() {
		return INSTANCE;
	}
	
	//--------------------------------------------------------------------------------------------
	//MÉTODOS
	//--------------------------------------------------------------------------------------------
	@Override
	public void onLoadScene() {
		// The parent builds the sprites and ends by calling registrarEspera, which runs the
		// override below.
		super.onLoadScene();
	}
	
	// ===========================================================
	// Espera para ir al menu
	// ===========================================================
	
	@Override
	protected void registrarEspera() {
		
		// Resetting clears the finished state left by an earlier run, so the listener fires again
		// when this singleton is loaded a second time.
		delayCambioTema.reset();
		delayCambioTema.addModifierListener(new IModifier.IModifierListener<IEntity>() {

			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier,
					IEntity pItem) {
				// Menu resources start loading when the short wait begins, so the loading overlaps
				// the wait.
				ResourceManager.loadMenuResources();
			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier,
					IEntity pItem) {
				// The listener removes itself so that the next call to registrarEspera does not
				// leave two listeners that would each open the menu.
				delayCambioTema.removeModifierListener(this);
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
				// The counter reaches 3 on the third update, so the delay is registered only after
				// two frames have passed.
				if(this.counter> 2) {
					logo.registerEntityModifier(delayCambioTema);
					thisManagedSplashScene.unregisterUpdateHandler(this);
				}
			}
			
			@Override
			public void reset() { }
		});
	}
}
