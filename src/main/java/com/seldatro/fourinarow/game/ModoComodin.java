/*
 * Game screen variant that passes every lifecycle callback straight to ModosConComodines without
 * adding any behaviour of its own.
 */
package com.seldatro.fourinarow.game;

import org.andengine.entity.scene.Scene;

public class ModoComodin extends ModosConComodines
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
	};
	
	@Override
	public void onHideScene()
	{
		super.onHideScene();
	}
	
	@Override
	public void onUnloadScene()
	{
		super.onUnloadScene();
	};
}
