// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	public int getTileCount();
	public ITextureRegion getTextureRegion(final int pTileIndex);
	public float getWidth(final int pTileIndex);
	public float getHeight(final int pTileIndex);
}
