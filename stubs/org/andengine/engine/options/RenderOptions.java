// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.engine.options;

/** Rendering settings, kept as plain data. */
public class RenderOptions {
	private final ConfigChooserOptions mConfigChooserOptions = new ConfigChooserOptions();
	private boolean mDithering;

	public ConfigChooserOptions getConfigChooserOptions() { return this.mConfigChooserOptions; }

	public RenderOptions setDithering(final boolean pDithering) {
		this.mDithering = pDithering;
		return this;
	}
}
