// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.opengl.font;

public class Letter {
	public final float mAdvance;

	public Letter(final float pAdvance) {
		this.mAdvance = pAdvance;
	}
}
