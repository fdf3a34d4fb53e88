package com.seldatro.fourinarow;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.ITexture;
import org.andengine.util.adt.color.Color;

/**
 * Letra con un borde suave y degradado
 *
 */
public class GradientStrokeFont extends GradientFont {

    // ===========================================================
    // Fields
    // ===========================================================
    
    private final float mStrokeWidth;
    /**
     * Second paint that draws only the outline, at the same typeface and size as the gradient
     * fill.
     */
    private final Paint mStrokePaint;

    // ===========================================================
    // Constructors
    // ===========================================================
    
	/**
	 * Contructor para degrado de dos colores solamente
	 * @param pFontManager
	 * @param pTexture
	 * @param pTypeface
	 * @param pSize
	 * @param pAntiAlias
	 * @param pColorFrom
	 * @param pColorTo
	 * @param pStrokeWidth
	 * @param pStrokeColorARGBPackedInt
	 */
    public GradientStrokeFont(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, Color pColorFrom, Color pColorTo, float pStrokeWidth, int pStrokeColorARGBPackedInt) {
        this(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColorFrom.getARGBPackedInt(), pColorTo.getARGBPackedInt(), pStrokeWidth, pStrokeColorARGBPackedInt);
    }
    
	/**
	 * Contructor para degrado de dos colores solamente
	 * @param pFontManager
	 * @param pTexture
	 * @param pTypeface
	 * @param pSize
	 * @param pAntiAlias
	 * @param pColorFrom
	 * @param pColorTo
	 * @param pStrokeWidth
	 * @param pStrokeColor
	 */
    public GradientStrokeFont(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, Color pColorFrom, Color pColorTo, float pStrokeWidth, Color pStrokeColor) {
        this(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColorFrom.getARGBPackedInt(), pColorTo.getARGBPackedInt(), pStrokeWidth, pStrokeColor.getARGBPackedInt());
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
     * @param pStrokeWidth
     * @param pStrokeColorARGBPackedInt
     */
    public GradientStrokeFont(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColorFromARGBPackedInt, int pColorToARGBPackedInt, float pStrokeWidth, int pStrokeColorARGBPackedInt) {
        // The gradient fill is set up by the parent first; the stroke paint is built afterwards
        // and kept separate so the fill's shader never touches the outline.
        super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColorFromARGBPackedInt, pColorToARGBPackedInt);

        this.mStrokeWidth = pStrokeWidth;
        this.mStrokePaint = new Paint();
        this.mStrokePaint.setTypeface(pTypeface);
        this.mStrokePaint.setStyle(Paint.Style.STROKE);
        // The stroke width is kept in mStrokeWidth too, since the glyph bounds are widened by half
        // of it.
        this.mStrokePaint.setStrokeWidth(pStrokeWidth);
        this.mStrokePaint.setColor(pStrokeColorARGBPackedInt);
        // Text size must match the fill paint's size, or the outline would not line up with the
        // filled glyph.
        this.mStrokePaint.setTextSize(pSize);
        this.mStrokePaint.setAntiAlias(pAntiAlias);
    }
    
    /**
     * Contructor para degrado de n colores
     * @param pFontManager
     * @param pTexture
     * @param pTypeface
     * @param pSize
     * @param pAntiAlias
     * @param pColors
     * @param pStrokeWidth
     * @param pStrokeColorARGBPackedInt
     */
    public GradientStrokeFont(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, Color[] pColors, float pStrokeWidth, int pStrokeColorARGBPackedInt) {
        // Same stroke set-up as the two-color constructor, over a gradient of several colors.
        super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColors);

        this.mStrokeWidth = pStrokeWidth;
        this.mStrokePaint = new Paint();
        this.mStrokePaint.setTypeface(pTypeface);
        this.mStrokePaint.setStyle(Paint.Style.STROKE);
        this.mStrokePaint.setStrokeWidth(pStrokeWidth);
        this.mStrokePaint.setColor(pStrokeColorARGBPackedInt);
        this.mStrokePaint.setTextSize(pSize);
        this.mStrokePaint.setAntiAlias(pAntiAlias);
    }
    
    /**
     * Contructor para degrado de n colores
     * @param pFontManager
     * @param pTexture
     * @param pTypeface
     * @param pSize
     * @param pAntiAlias
     * @param pColors
     * @param pStrokeWidth
     * @param pStrokeColor
     */
    public GradientStrokeFont(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, Color[] pColors, float pStrokeWidth, Color pStrokeColor) {
        this(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColors, pStrokeWidth, pStrokeColor.getARGBPackedInt());
    }
    
    /**
     * Contructor para degrado de n colores
     * @param pFontManager
     * @param pTexture
     * @param pTypeface
     * @param pSize
     * @param pAntiAlias
     * @param pColorsFromARGBPackedInt
     * @param pStrokeWidth
     * @param pStrokeColorARGBPackedInt
     */
    public GradientStrokeFont(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int[] pColorsFromARGBPackedInt, float pStrokeWidth, int pStrokeColorARGBPackedInt) {
        // Same stroke set-up, over a gradient built from packed ARGB ints.
        super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColorsFromARGBPackedInt);

        this.mStrokeWidth = pStrokeWidth;
        this.mStrokePaint = new Paint();
        this.mStrokePaint.setTypeface(pTypeface);
        this.mStrokePaint.setStyle(Paint.Style.STROKE);
        this.mStrokePaint.setStrokeWidth(pStrokeWidth);
        this.mStrokePaint.setColor(pStrokeColorARGBPackedInt);
        this.mStrokePaint.setTextSize(pSize);
        this.mStrokePaint.setAntiAlias(pAntiAlias);
    }
    
    /**
     * Contructor para degrado de n colores
     * @param pFontManager
     * @param pTexture
     * @param pTypeface
     * @param pSize
     * @param pAntiAlias
     * @param pColorsFromARGBPackedInt
     * @param pStrokeWidth
     * @param pStrokeColor
     */
    public GradientStrokeFont(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int[] pColorsFromARGBPackedInt, float pStrokeWidth, Color pStrokeColor) {
        this(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColorsFromARGBPackedInt, pStrokeWidth, pStrokeColor.getARGBPackedInt());
    }

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    protected void updateTextBounds(final String pCharacterAsString) {
        // Bounds are taken from the stroke paint, not the fill paint, because the outline reaches
        // past the filled shape.
        this.mStrokePaint.getTextBounds(pCharacterAsString, 0, 1, this.mTextBounds);
        
        // Half the stroke lies outside the glyph edge, so bounds grow by floor(width/2) on each
        // side, e.g. width 5 gives an inset of -2, i.e. 2 pixels wider per side.
        final int strokeInset = -(int) Math.floor(this.mStrokeWidth * 0.5f);

        this.mTextBounds.inset(strokeInset, strokeInset);
    }

    @Override
    protected void drawLetter(final String pCharacterAsString, final float pLeft, final float pTop) {
        // Fill first, then outline on top, so the outline edge is not covered by the gradient.
        super.drawLetter(pCharacterAsString, pLeft, pTop);
        
        // The outline is drawn one pixel right and down from the fill.
        this.mCanvas.drawText(pCharacterAsString, pLeft + 1f, pTop + 1f, this.mStrokePaint);
    }
}
