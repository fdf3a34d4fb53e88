// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.engine.options;

/** OpenGL configuration wishes, kept as plain data. */
public class ConfigChooserOptions {
	private boolean mRequestedMultiSampling;

	public void setRequestedMultiSampling(final boolean pRequestedMultiSampling) {
		this.mRequestedMultiSampling = pRequestedMultiSampling;
	}
}
