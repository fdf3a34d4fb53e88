// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * Builds the engine from onCreateEngineOptions and sets the content view from the layout; on its
 * first resume it runs onCreateResources, onCreateScene (whose scene becomes the engine's) and
 * onPopulateScene, in that order. The engine runs while the activity is resumed.
 */
public abstract class LayoutGameActivity extends Activity implements IGameInterface {
	private Engine mEngine;
	private boolean mGameCreated;

	public Engine getEngine() {
		return this.mEngine;
	}

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = new Engine(this.onCreateEngineOptions());
		if(this.mEngine.getEngineOptions().isFullscreen()) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		this.onSetContentView();
	}

	protected void onSetContentView() {
		this.setContentView(this.getLayoutID());
		((RenderSurfaceView) this.findViewById(this.getRenderSurfaceViewID())).setRenderer(this.mEngine);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!this.mGameCreated) {
			this.mGameCreated = true;
			// This stub runs these steps on the UI thread, while AndEngine starts them once its GL
			// surface is created.
			runGameStep(() -> this.onCreateResources(() -> runGameStep(() -> this.onCreateScene(pScene -> {
				this.mEngine.setScene(pScene);
				runGameStep(() -> this.onPopulateScene(pScene, () -> { }));
			}))));
		}
		this.mEngine.start();
	}

	private interface GameStep {
		public void run() throws IOException;
	}

	private static void runGameStep(final GameStep pGameStep) {
		try {
			pGameStep.run();
		} catch (final IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.stop();
	}
}
