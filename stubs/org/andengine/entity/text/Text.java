// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.entity.text;

import java.util.ArrayList;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Text in a font, split into lines (wrapped by words within a width when asked). Its width is the
 * widest line, or the wrap width; its height is the lines times the font's line height. It holds
 * as many characters as it was made for, whitespace aside.
 */
public class Text extends RectangularShape {
	private final Font mFont;
	private final int mCharactersMaximum;
	private final TextOptions mTextOptions;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pTextOptions, pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.mTextOptions = pTextOptions;
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) throws OutOfCharactersException {
		int characters = 0;
		for(int i = 0; i < pText.length(); i++) {
			if(!Character.isWhitespace(pText.charAt(i))) {
				characters++;
			}
		}
		if(characters > this.mCharactersMaximum) {
			throw new OutOfCharactersException("Characters: maximum: '" + this.mCharactersMaximum + "' required: '" + characters + "'.");
		}
		this.mText = pText;
		final ArrayList<String> lines = new ArrayList<String>();
		for(final String paragraph : pText.toString().split("\n", -1)) {
			if(this.mTextOptions.mAutoWrap == AutoWrap.NONE) {
				lines.add(paragraph);
				continue;
			}
			String line = "";
			for(final String word : paragraph.split(" ")) {
				final String longer = line.isEmpty() ? word : line + " " + word;
				if(!line.isEmpty() && this.measure(longer) > this.mTextOptions.mAutoWrapWidth) {
					lines.add(line);
					line = word;
				} else {
					line = longer;
				}
			}
			lines.add(line);
		}
		float widest = 0;
		for(final String line : lines) {
			widest = Math.max(widest, this.measure(line));
		}
		this.mWidth = (this.mTextOptions.mAutoWrap == AutoWrap.NONE) ? widest : this.mTextOptions.mAutoWrapWidth;
		// AndEngine also adds the leading between lines to this height; here it is only the line
		// count times the font's line height.
		this.mHeight = lines.size() * this.mFont.getLineHeight();
	}

	/**
	 * Only the letters' advances are summed. AndEngine's measuring also adds kerning between
	 * letter pairs and uses the last letter's offset and width in place of its advance.
	 */
	private float measure(final String pLine) {
		float width = 0;
		for(int i = 0; i < pLine.length(); i++) {
			width += this.mFont.getLetter(pLine.charAt(i)).mAdvance;
		}
		return width;
	}

	public static class OutOfCharactersException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public OutOfCharactersException(final String pMessage) {
			super(pMessage);
		}
	}
}
