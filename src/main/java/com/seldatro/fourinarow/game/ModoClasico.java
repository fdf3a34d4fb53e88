/*
 * Classic game mode: it reuses the shared game screen, starts a new game each time it is shown,
 * and releases game resources on unload.
 */
package com.seldatro.fourinarow.game;

import com.seldatro.fourinarow.managers.GameManager;
import com.seldatro.fourinarow.managers.ResourceManager;

import org.andengine.entity.scene.Scene;

public class ModoClasico extends ManagedGameScene
{
	@Override
	public void onLoadScene()
	{
		super.onLoadScene();
	};

	@Override
	public Scene onLoadingScreenLoadAndShown()
	{
		return super.onLoadingScreenLoadAndShown();
	};

	@Override
	public void onLoadingScreenUnloadAndHidden()
	{
		super.onLoadingScreenUnloadAndHidden();
	};
	
	@Override
	public void onShowScene()
	{
		super.onShowScene();
		// Starts a fresh game on each show, keeping the current vsCPU setting.
		GameManager.getInstance().nuevaPartida(GameManager.getInstance().vsCPU);
	}
	
	@Override
	public void onHideScene()
	{
		super.onHideScene();
	}
	
	@Override
	public void onUnloadScene()
	{
		super.onUnloadScene();
		// Game resources are released after the base class queues the scene teardown.
		ResourceManager.unloadGameResources();
	};
}
