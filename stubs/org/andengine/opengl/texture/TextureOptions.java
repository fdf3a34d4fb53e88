// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.opengl.texture;

public class TextureOptions {
	/**
	 * These hold no filter settings in this stub, so DEFAULT and BILINEAR act alike.
	 */
	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR = new TextureOptions();
}
