// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;
import org.andengine.util.adt.color.Color;

/** A font whose letters get an outline, which widens their bounds by half its width. */
public class StrokeFont extends Font {
	private final Paint mStrokePaint = new Paint();
	private final float mStrokeWidth;

	public StrokeFont(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final Color pColor, final float pStrokeWidth, final Color pStrokeColor) {
		super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColor.getARGBPackedInt());
		this.mStrokeWidth = pStrokeWidth;
		this.mStrokePaint.setTypeface(pTypeface);
		this.mStrokePaint.setStyle(Paint.Style.STROKE);
		this.mStrokePaint.setStrokeWidth(pStrokeWidth);
		this.mStrokePaint.setColor(pStrokeColor.getARGBPackedInt());
		this.mStrokePaint.setTextSize(pSize);
		this.mStrokePaint.setAntiAlias(pAntiAlias);
	}

	@Override
	protected void updateTextBounds(final String pCharacterAsString) {
		this.mStrokePaint.getTextBounds(pCharacterAsString, 0, 1, this.mTextBounds);
		final int inset = -(int) Math.floor(this.mStrokeWidth * 0.5f);
		this.mTextBounds.inset(inset, inset);
	}

	@Override
	protected void drawLetter(final String pCharacterAsString, final float pLeft, final float pTop) {
		// The fill is always drawn under the outline here; AndEngine's StrokeFont can also be made
		// stroke-only, which skips the fill.
		super.drawLetter(pCharacterAsString, pLeft, pTop);
		this.mCanvas.drawText(pCharacterAsString, pLeft, pTop, this.mStrokePaint);
	}
}
