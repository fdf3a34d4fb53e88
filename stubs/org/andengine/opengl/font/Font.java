// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.opengl.font;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.HashMap;

import org.andengine.opengl.texture.ITexture;

/**
 * Makes each letter once, when a text first needs it: updateTextBounds measures it into
 * mTextBounds, and drawLetter draws it with mPaint on mCanvas over a bitmap of that size.
 */
public class Font {
	protected final Paint mPaint;
	protected final Rect mTextBounds = new Rect();
	protected final Canvas mCanvas = new Canvas();
	private final ITexture mTexture;
	private final HashMap<Character, Letter> mLetters = new HashMap<Character, Letter>();
	private final float mLineHeight;

	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColorARGBPackedInt) {
		this.mTexture = pTexture;
		this.mPaint = new Paint();
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setColor(pColorARGBPackedInt);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		final Paint.FontMetrics fontMetrics = this.mPaint.getFontMetrics();
		this.mLineHeight = (float) Math.ceil(Math.abs(fontMetrics.ascent) + Math.abs(fontMetrics.descent));
	}

	public float getLineHeight() {
		return this.mLineHeight;
	}

	public synchronized Letter getLetter(final char pCharacter) {
		Letter letter = this.mLetters.get(pCharacter);
		if(letter == null) {
			final String characterAsString = String.valueOf(pCharacter);
			this.updateTextBounds(characterAsString);
			final int width = this.mTextBounds.width();
			final int height = this.mTextBounds.height();
			letter = new Letter(this.mPaint.measureText(characterAsString));
			if(width > 0 && height > 0) {
				// Each letter's bitmap is dropped once it is drawn and mTexture is never written,
				// unlike AndEngine, whose Font packs its letters into its texture.
				this.mCanvas.setBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
				this.drawLetter(characterAsString, -this.mTextBounds.left, -this.mTextBounds.top);
			}
			this.mLetters.put(pCharacter, letter);
		}
		return letter;
	}

	protected void updateTextBounds(final String pCharacterAsString) {
		this.mPaint.getTextBounds(pCharacterAsString, 0, 1, this.mTextBounds);
	}

	protected void drawLetter(final String pCharacterAsString, final float pLeft, final float pTop) {
		this.mCanvas.drawText(pCharacterAsString, pLeft, pTop, this.mPaint);
	}

	/**
	 * Only the texture is loaded; AndEngine's Font.load also registers the font with its
	 * FontManager, which this stub ignores.
	 */
	public void load() {
		this.mTexture.load();
	}

	public void unload() {
		this.mTexture.unload();
	}
}
