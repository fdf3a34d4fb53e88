/*
 * A Joker game scene used as a tutorial. It loads like the normal mode, then turns off touch on
 * the two joker buttons. When the scene is shown it opens the Joker tutorial layer, and on unload
 * it frees the game resources.
 */
package com.seldatro.fourinarow.tutorial;

import com.seldatro.fourinarow.game.ModoJoker;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.managers.SceneManager;

import org.andengine.entity.scene.Scene;

public class TutorialModoJoker extends ModoJoker {

	@Override
	public void onLoadScene() {
		super.onLoadScene();
		
		// This runs after the parent's load, so it acts on the buttons that load created.
		unregisterTouchArea(botonComodinPiedra);
		unregisterTouchArea(botonComodinRayo);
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
		
		SceneManager.getInstance().showLayer(TutorialModoJokerLayer.getInstance(), false, false, false);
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
}
