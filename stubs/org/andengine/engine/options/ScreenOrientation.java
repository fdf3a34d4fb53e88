// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.engine.options;

public enum ScreenOrientation {
	/**
	 * Only PORTRAIT_FIXED exists here; AndEngine also has landscape and sensor orientations.
	 */
	PORTRAIT_FIXED
}
