package com.seldatro.fourinarow;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.ITexture;
import org.andengine.util.adt.color.Color;

/**
 * Font whose glyphs are filled with a vertical linear gradient; the base font color is white so
 * the shader's colors show unaltered.
 */
public class GradientFont extends Font {
	
	/**
	 * Contructor para degrado de dos colores solamente
	 * @param pFontManager
	 * @param pTexture
	 * @param pTypeface
	 * @param pSize
	 * @param pAntiAlias
	 * @param pColorFrom
	 * @param pColorTo
	 */
    public GradientFont(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, Color pColorFrom, Color pColorTo) {
        this(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColorFrom.getARGBPackedInt(), pColorTo.getARGBPackedInt());
    }
    
    /**
     * Contructor para degrado de dos colores solamente
     * @param pFontManager
     * @param pTexture
     * @param pTypeface
     * @param pSize
     * @param pAntiAlias
     * @param pColorFromARGBPackedInt
     * @param pColorToARGBPackedInt
     */
    public GradientFont(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColorFromARGBPackedInt, int pColorToARGBPackedInt) {
        super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, Color.WHITE_ARGB_PACKED_INT);
        // The gradient runs from the glyph top down to half the text size; below that, CLAMP
        // repeats the end color.
        final Shader shader = new LinearGradient(0.0f, 0.0f, 0f, mPaint.getTextSize()/2, pColorFromARGBPackedInt, pColorToARGBPackedInt, Shader.TileMode.CLAMP);
        this.mPaint.setDither(true);
        this.mPaint.setShader(shader);
        
    }
    
    /**
     * Contructor para degrado de n colores
     * @param pFontManager
     * @param pTexture
     * @param pTypeface
     * @param pSize
     * @param pAntiAlias
     * @param pColors
     */
    public GradientFont(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, Color[] pColors) {
        super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, Color.WHITE_ARGB_PACKED_INT);
        
        int[] pColorsFromARGBPackedInt = new int[pColors.length];
        // An empty array gives no colors, and LinearGradient needs at least two, so pColors must
        // have two or more entries.
        for(int i=0; i<pColors.length; i++){
        	pColorsFromARGBPackedInt[i] = pColors[i].getARGBPackedInt();
        }
        
        // The gradient spans the text size less one band, e.g. size 40 with 4 colors ends at 40 -
        // 10 = 30; with null positions the colors are spread evenly.
        final Shader shader = new LinearGradient(0.0f, 0.0f, 0f, mPaint.getTextSize() - mPaint.getTextSize()/pColorsFromARGBPackedInt.length, pColorsFromARGBPackedInt, null, Shader.TileMode.CLAMP);
        
        this.mPaint.setDither(true);
        this.mPaint.setShader(shader);
    }
    
    /**
     * Contructor para degrado de n colores
     * @param pFontManager
     * @param pTexture
     * @param pTypeface
     * @param pSize
     * @param pAntiAlias
     * @param pColorsFromARGBPackedInt
     */
    public GradientFont(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int[] pColorsFromARGBPackedInt) {
        super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, Color.WHITE_ARGB_PACKED_INT);
        // Same span as the Color[] constructor; a zero-length array divides by zero here.
        final Shader shader = new LinearGradient(0.0f, 0.0f, 0f, mPaint.getTextSize() - mPaint.getTextSize()/pColorsFromARGBPackedInt.length, pColorsFromARGBPackedInt, null, Shader.TileMode.CLAMP);
        this.mPaint.setDither(true);
        this.mPaint.setShader(shader);
        
    }

}
