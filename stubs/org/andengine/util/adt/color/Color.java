// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.util.adt.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0);
	public static final int WHITE_ARGB_PACKED_INT = WHITE.getARGBPackedInt();
	public static final int BLACK_ARGB_PACKED_INT = BLACK.getARGBPackedInt();
	public static final int YELLOW_ARGB_PACKED_INT = new Color(1, 1, 0).getARGBPackedInt();
	public static final int WHITE_ABGR_PACKED_INT = WHITE.getABGRPackedInt();
	public static final int BLACK_ABGR_PACKED_INT = BLACK.getABGRPackedInt();

	private float mRed, mGreen, mBlue, mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.set(pRed, pGreen, pBlue, pAlpha);
	}

	public void set(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}

	public void setARGBPackedInt(final int pARGB) {
		this.set(((pARGB >> 16) & 0xFF) / 255f, ((pARGB >> 8) & 0xFF) / 255f, (pARGB & 0xFF) / 255f, ((pARGB >>> 24) & 0xFF) / 255f);
	}

	public float getRed() { return this.mRed; }
	public float getGreen() { return this.mGreen; }
	public float getBlue() { return this.mBlue; }
	public float getAlpha() { return this.mAlpha; }
	public void setAlpha(final float pAlpha) { this.mAlpha = pAlpha; }

	public int getARGBPackedInt() {
		return pack(this.mAlpha, this.mRed, this.mGreen, this.mBlue);
	}

	public int getABGRPackedInt() {
		return pack(this.mAlpha, this.mBlue, this.mGreen, this.mRed);
	}

	private static int pack(final float pA, final float pB, final float pC, final float pD) {
		return ((int) (pA * 255) << 24) | ((int) (pB * 255) << 16) | ((int) (pC * 255) << 8) | (int) (pD * 255);
	}
}
