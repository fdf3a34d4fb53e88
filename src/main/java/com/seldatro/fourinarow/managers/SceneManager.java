package com.seldatro.fourinarow.managers;

import com.seldatro.fourinarow.ManagedLayer;
import com.seldatro.fourinarow.ManagedScene;
import com.seldatro.fourinarow.game.ModoClasico;
import com.seldatro.fourinarow.menu.MainMenu;
import com.seldatro.fourinarow.menu.SubMenu1J;
import com.seldatro.fourinarow.menu.SubMenu2J;
import com.seldatro.fourinarow.splash.Splash;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;

/**
 * Switches the engine's scene and shows one layer at a time over it through the camera's HUD.
 */
public class SceneManager {
	private static final SceneManager INSTANCE = new SceneManager();

	public boolean isLayerShown = false;
	public ManagedLayer currentLayer = null;

	/**
	 * Set as the scene's modal child scene while a layer suspends the scene's updates or touches.
	 */
	private final Scene placeholderModalScene = new Scene();

	private SceneManager() {
		// No background, so the modal placeholder draws nothing over the scene it holds.
		placeholderModalScene.setBackgroundEnabled(false);
	}

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public void showSplash() {
		showScene(Splash.getInstance());
	}

	public void showMainMenu() {
		showScene(MainMenu.getInstance());
	}

	public void showMenu1J() {
		showScene(SubMenu1J.getInstance());
	}

	public void showMenu2J() {
		showScene(SubMenu2J.getInstance());
	}

	public void showGameLevel() {
		// A new game scene on every call, unlike the menus, which are single instances.
		showScene(new ModoClasico());
	}

	/**
	 * Hides the current scene and drops any layer over it, then loads and shows the new one. The
	 * new scene is the engine's scene before onShowScene runs.
	 */
	public void showScene(final ManagedScene pManagedScene) {
		final Engine engine = ResourceManager.getEngine();
		// Only a ManagedScene is hidden and maybe unloaded; any other scene, such as a loading
		// screen, is just replaced.
		if (engine.getScene() instanceof ManagedScene) {
			final ManagedScene escenaAnterior = (ManagedScene) engine.getScene();
			escenaAnterior.onHideScene();
			if (escenaAnterior.unloadOnHidden) {
				escenaAnterior.onUnloadManagedScene();
			}
		}
		// Dropped at once, so no layer from the old scene stays on the HUD over the new one.
		eliminarLayer();

		// A scene already loaded skips its loading screen, even if it has one.
		if (pManagedScene.hasLoadingScreen && !pManagedScene.isLoaded) {
			final Scene loadingScene = pManagedScene.onLoadingScreenLoadAndShown();
			// With a null loading scene, the old scene stays up while the new one loads.
			if (loadingScene != null) {
				engine.setScene(loadingScene);
			}
			// The scene loads on the next update, once the loading screen is up, and is shown when
			// the loading screen has been up for its minimum time.
			engine.registerUpdateHandler(new IUpdateHandler() {
				// -1 marks the first update. Loading happens then, and time counts only from the
				// next update, so the load itself is not part of the minimum.
				private float segundosMostrado = -1f;

				@Override
				public void onUpdate(final float pSecondsElapsed) {
					if (segundosMostrado < 0f) {
						pManagedScene.onLoadManagedScene();
						segundosMostrado = 0f;
					} else {
						segundosMostrado += pSecondsElapsed;
					}
					// With a minimum of 0.5 s and 1/60 s updates, the scene is shown about 30
					// updates after it loaded.
					if (segundosMostrado >= pManagedScene.minLoadingScreenTime) {
						engine.unregisterUpdateHandler(this);
						pManagedScene.onLoadingScreenUnloadAndHidden();
						mostrarEscena(pManagedScene);
					}
				}

				@Override
				public void reset() {}
			});
		} else {
			pManagedScene.onLoadManagedScene();
			mostrarEscena(pManagedScene);
		}
	}

	private void mostrarEscena(final ManagedScene pManagedScene) {
		ResourceManager.getEngine().setScene(pManagedScene);
		pManagedScene.onShowScene();
	}

	/**
	 * Shows the layer over the current scene, replacing any layer already shown. The flags suspend
	 * the scene's drawing, updates and touches while the layer is shown.
	 */
	public void showLayer(final ManagedLayer pLayer, final boolean pSuspendSceneDrawing, final boolean pSuspendSceneUpdates, final boolean pSuspendSceneTouchEvents) {
		final Camera camera = ResourceManager.getEngine().getCamera();
		if (!camera.hasHUD()) {
			camera.setHUD(new HUD());
		}
		// Replaces any layer already on the HUD.
		camera.getHUD().setChildScene(pLayer);
		final Scene escena = ResourceManager.getEngine().getScene();
		if (pSuspendSceneDrawing || pSuspendSceneUpdates || pSuspendSceneTouchEvents) {
			escena.setChildScene(placeholderModalScene, pSuspendSceneDrawing, pSuspendSceneUpdates, pSuspendSceneTouchEvents);
		} else if (escena.getChildScene() == placeholderModalScene) {
			escena.clearChildScene();
		}
		isLayerShown = true;
		currentLayer = pLayer;
		// The manager's state is set first, so the layer's hooks find it as the current layer.
		pLayer.onShowManagedLayer();
	}

	/**
	 * Hides the current layer: the scene takes touches again and the layer is removed once its
	 * tiempoEsperaEliminacionLayer has passed. The layer's onHideLayer runs after the state is
	 * cleared, so a layer it shows (FinRondaLayer shows the next one) stays shown.
	 */
	public void hideLayer() {
		if (isLayerShown) {
			final ManagedLayer layer = currentLayer;
			liberarEscena();
			layer.onHideLayer();
			ResourceManager.getEngine().registerUpdateHandler(new TimerHandler(layer.tiempoEsperaEliminacionLayer, false, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					ResourceManager.getEngine().unregisterUpdateHandler(pTimerHandler);
					final HUD hud = ResourceManager.getEngine().getCamera().getHUD();
					// Cleared only if this layer is still on the HUD and is not current again. A
					// layer shown in the meantime stays.
					if (hud != null && hud.getChildScene() == layer && currentLayer != layer) {
						hud.clearChildScene();
					}
				}
			}));
		}
	}

	/**
	 * Removes the current layer at once, without its exit.
	 */
	public void eliminarLayer() {
		final HUD hud = ResourceManager.getEngine().getCamera().getHUD();
		if (hud != null) {
			hud.clearChildScene();
		}
		liberarEscena();
	}

	private void liberarEscena() {
		final Scene escena = ResourceManager.getEngine().getScene();
		if (escena != null && escena.getChildScene() == placeholderModalScene) {
			escena.clearChildScene();
		}
		isLayerShown = false;
		currentLayer = null;
	}
}
