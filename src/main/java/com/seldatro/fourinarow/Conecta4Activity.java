/*
 * Hosts the game in an AndEngine layout activity. The camera takes the device's pixel size,
 * resources are set up with scale factors against a 720x1184 design, and the splash scene is shown
 * first. The back key goes to ButtonManager once ResourceManager holds an engine. onSetContentView
 * stores the ad banner in AdManager.banner, and onPause, onResume and onDestroy then rely on it.
 */
package com.seldatro.fourinarow;

import android.view.KeyEvent;

import com.seldatro.fourinarow.managers.AdManager;
import com.seldatro.fourinarow.managers.ButtonManager;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.managers.SceneManager;
import com.seldatro.fourinarow.managers.UserData;
import com.seldatro.fourinarow.splash.Splash;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.LayoutGameActivity;

public class Conecta4Activity extends LayoutGameActivity{
	
	//Tamaño teórico de diseño
	static float DESIGN_SCREEN_ANCHURA_PIX = 720;
	/**
	 * Design size; dividing the camera size by it gives the scale passed to ResourceManager, so a
	 * 1080x1776 screen yields 1.5 on both axes.
	 */
	static float DESIGN_SCREEN_ALTURA_PIX = 1184;
	
	//Tamaño mínimo de pantalla (x,y)
	static float MIN_ANCHURA_PIX = 320;
	static float MIN_ALTURA_PIX = 480;
	//Tamaño máximo de pantalla (x,y)
	static float MAX_ANCHURA_PIX = 1080;
	static float MAX_ALTURA_PIX = 1920;
	
	//Tamaño actual de la cámara
	public float cameraAnchura;
	public float cameraAltura;
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
			final boolean out;
			
			//Atrás/cerrar
			if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
				// ResourceManager.setup fills in the engine reference during onCreateResources;
				// until then the back press returns false so the system handles it.
				if (ResourceManager.getInstance().engine != null) {
					ButtonManager.botonAtrasOCerrarPulsado();
					out = true;
				}else{
					out = false;
				}
			}else{
				out = super.onKeyDown(pKeyCode, pEvent);
			}
			
			return out;
	}
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		
		//Queremos poner el juego a la altura-anchura actual del dispositivo en el que se instala
		cameraAnchura = getResources().getDisplayMetrics().widthPixels;
		cameraAltura = getResources().getDisplayMetrics().heightPixels;

		// The camera covers the full display in pixels, and FillResolutionPolicy stretches the
		// surface to fill it, so the width and height scales can differ.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), new Camera(0, 0, this.cameraAnchura, this.cameraAltura));
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(false);
		engineOptions.getRenderOptions().setDithering(true);
		engineOptions.getRenderOptions().getConfigChooserOptions().setRequestedMultiSampling(true);
		
		return engineOptions;
	}

	@Override
	protected int getLayoutID() {
		return R.layout.principal;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.game_rendersurfaceview;
	}

	@Override
	protected void onSetContentView() {
		super.onSetContentView();
		
		//Banner
		AdManager.banner = ((AdView)this.findViewById(R.id.adView));
		// The banner must be stored here before the lifecycle methods below call pause, resume and
		// destroy on it.
		AdManager.loadBanner();
		
	}
	
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)throws IOException {
		
		// Setup receives the engine, the camera size and the per-axis scale factors relative to
		// the design size.
		ResourceManager.getInstance().setup(this.getEngine(), getApplicationContext(), this.cameraAnchura, this.cameraAltura, this.cameraAnchura/DESIGN_SCREEN_ANCHURA_PIX, this.cameraAltura/DESIGN_SCREEN_ALTURA_PIX, this);
		
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
		//Audio habilitado o no
		if(UserData.getInstance().isSoundEnabled()){
			ResourceManager.getEngine().getSoundManager().setMasterVolume(1.0f);
		}else{
			ResourceManager.getEngine().getSoundManager().setMasterVolume(0.0f);
		}
				
		SceneManager.getInstance().showSplash();
		
		// Splash.getInstance() is handed to the engine as the first scene, after
		// SceneManager.showSplash runs.
		pOnCreateSceneCallback.onCreateSceneFinished(Splash.getInstance());
	}

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
		pOnPopulateSceneCallback.onPopulateSceneFinished();		
	}
	
	@Override
	public void onPause() {
		AdManager.banner.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		AdManager.banner.resume();
	}

	@Override
	public void onDestroy() {
		AdManager.banner.destroy();
		super.onDestroy();
	}
}
