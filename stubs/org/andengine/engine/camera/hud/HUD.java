// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** The scene over the camera: updated by the camera, offered each touch before the scene. */
public class HUD extends Scene {
	public HUD() {
		this.setBackgroundEnabled(false);
	}
}
