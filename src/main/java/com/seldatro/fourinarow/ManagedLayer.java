package com.seldatro.fourinarow;

import org.andengine.entity.scene.Scene;

/**
 * Scene shown over the current one through the camera's HUD. It is loaded the first time it is
 * shown; once hidden it stays on screen for tiempoEsperaEliminacionLayer seconds, so its exit
 * animation can play.
 */
public abstract class ManagedLayer extends Scene {
	public float tiempoEsperaEliminacionLayer = 0f;
	private boolean hasLoaded = false;

	public ManagedLayer() {
		setBackgroundEnabled(false);
	}

	public void onShowManagedLayer() {
		// Loaded only on the first show. The flag is set before onLoadLayer runs, so a show from
		// inside it does not load again.
		if (!hasLoaded) {
			hasLoaded = true;
			onLoadLayer();
		}
		onShowLayer();
	}

	public abstract void onLoadLayer();

	public abstract void onShowLayer();

	public abstract void onHideLayer();

	public abstract void onUnloadLayer();
}
