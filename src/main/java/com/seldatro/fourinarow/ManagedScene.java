package com.seldatro.fourinarow;

import org.andengine.entity.scene.Scene;

/**
 * Scene driven by SceneManager: it is loaded once before it is first shown, shown and hidden each
 * time the manager switches to it and away from it, and unloaded when hidden unless it stays
 * loaded. With a minimum loading-screen time, the scene from onLoadingScreenLoadAndShown is shown
 * while it loads, for at least that time.
 */
public abstract class ManagedScene extends Scene {
	public final float minLoadingScreenTime;
	public final boolean hasLoadingScreen;
	public boolean unloadOnHidden = true;
	public boolean isLoaded = false;

	public ManagedScene() {
		this(0f);
	}

	public ManagedScene(final float pLoadingScreenMinimumSecondsShown) {
		minLoadingScreenTime = pLoadingScreenMinimumSecondsShown;
		// Only a positive minimum time gives a loading screen; with zero or a negative time the
		// scene loads and shows at once.
		hasLoadingScreen = (minLoadingScreenTime > 0f);
	}

	public void onLoadManagedScene() {
		// Load and unload run once per change of state. The flag changes before the hook, so a
		// repeat call from inside it does nothing.
		if (!isLoaded) {
			isLoaded = true;
			onLoadScene();
		}
	}

	public void onUnloadManagedScene() {
		if (isLoaded) {
			isLoaded = false;
			onUnloadScene();
		}
	}

	public abstract Scene onLoadingScreenLoadAndShown();

	public abstract void onLoadingScreenUnloadAndHidden();

	public abstract void onLoadScene();

	public abstract void onShowScene();

	public abstract void onHideScene();

	public abstract void onUnloadScene();
}
