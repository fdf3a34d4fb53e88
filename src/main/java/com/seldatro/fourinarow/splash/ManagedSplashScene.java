package com.seldatro.fourinarow.splash;

import com.seldatro.fourinarow.ManagedScene;

import org.andengine.entity.scene.Scene;

/**
 * A splash shows no loading screen. When it is left it is unloaded, which frees its textures, so
 * showing it again loads it anew.
 */
public abstract class ManagedSplashScene extends ManagedScene {
	public ManagedSplashScene thisManagedSplashScene = this;

	/**
	 * A positive time makes the new splash wait that long after it loads before it is shown.
	 */
	public ManagedSplashScene(final float pLoadingScreenMinimumSecondsShown) {
		super(pLoadingScreenMinimumSecondsShown);
	}

	@Override
	public Scene onLoadingScreenLoadAndShown() {
		// No loading scene: the previous scene stays up while the splash loads.
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {}

	@Override
	public void onShowScene() {}

	@Override
	public void onHideScene() {}

	@Override
	public void onUnloadScene() {
		unloadSplashTextures();
	}

	public abstract void unloadSplashTextures();
}
