// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.opengl.font;

public class Letter {
	public final char mCharacter;
	public final float mAdvance;
	public final int mWidth, mHeight;

	public Letter(final char pCharacter, final float pAdvance, final int pWidth, final int pHeight) {
		this.mCharacter = pCharacter;
		this.mAdvance = pAdvance;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}
}
