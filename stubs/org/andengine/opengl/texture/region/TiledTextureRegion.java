// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** Equal tiles of one image; the size without an index is that of the first tile. */
public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITexture mTexture;
	private final ITextureRegion[] mTextureRegions;

	public TiledTextureRegion(final ITexture pTexture, final ITextureRegion... pTextureRegions) {
		this.mTexture = pTexture;
		this.mTextureRegions = pTextureRegions;
	}

	public static TiledTextureRegion create(final ITexture pTexture, final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
		final ITextureRegion[] tiles = new ITextureRegion[pTileColumns * pTileRows];
		for(int i = 0; i < tiles.length; i++) {
			tiles[i] = new TextureRegion(pTexture, pWidth / pTileColumns, pHeight / pTileRows);
		}
		return new TiledTextureRegion(pTexture, tiles);
	}

	@Override public int getTileCount() { return this.mTextureRegions.length; }
	@Override public ITextureRegion getTextureRegion(final int pTileIndex) { return this.mTextureRegions[pTileIndex]; }
	@Override public float getWidth(final int pTileIndex) { return this.mTextureRegions[pTileIndex].getWidth(); }
	@Override public float getHeight(final int pTileIndex) { return this.mTextureRegions[pTileIndex].getHeight(); }
	/**
	 * Always tile 0; AndEngine's TiledTextureRegion answers for its current tile index, which this
	 * stub lacks.
	 */
	@Override public float getWidth() { return this.getWidth(0); }
	@Override public float getHeight() { return this.getHeight(0); }
	@Override public ITexture getTexture() { return this.mTexture; }
}
