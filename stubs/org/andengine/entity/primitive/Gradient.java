// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A rectangle whose colour runs along a vector; the colours are kept as plain data. */
public class Gradient extends RectangularShape {
	private final float[] mGradient = new float[10];

	public Gradient(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setGradient(final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue, final float pFromAlpha, final float pToAlpha, final float pVectorX, final float pVectorY) {
		final float[] values = { pFromRed, pToRed, pFromGreen, pToGreen, pFromBlue, pToBlue, pFromAlpha, pToAlpha, pVectorX, pVectorY };
		System.arraycopy(values, 0, this.mGradient, 0, values.length);
	}
}
