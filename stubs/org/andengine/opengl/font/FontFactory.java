// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
	public static Font create(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColorARGBPackedInt) {
		return new Font(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColorARGBPackedInt);
	}
}
