// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** Packs the images, largest first, into free rectangles that it splits as it goes. */
public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, A extends ITexture> implements ITextureAtlasBuilder<S, A> {
	private final int mBorderSpacing, mSourceSpacing, mSourcePadding;

	public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSourceSpacing, final int pSourcePadding) {
		this.mBorderSpacing = pBorderSpacing;
		this.mSourceSpacing = pSourceSpacing;
		this.mSourcePadding = pSourcePadding;
	}

	@Override
	public void build(final A pTextureAtlas, final List<S> pSources) throws TextureAtlasBuilderException {
		final List<S> sources = new ArrayList<S>(pSources);
		sources.sort((a, b) -> b.getTextureWidth() * b.getTextureHeight() - a.getTextureWidth() * a.getTextureHeight());
		final Node root = new Node(pTextureAtlas.getWidth() - 2 * this.mBorderSpacing + this.mSourceSpacing, pTextureAtlas.getHeight() - 2 * this.mBorderSpacing + this.mSourceSpacing);
		final int extra = 2 * this.mSourcePadding + this.mSourceSpacing;
		for(final S source : sources) {
			// Only the fit is tested; unlike AndEngine's builder, no position is recorded for the
			// image.
			if(!root.insert(source.getTextureWidth() + extra, source.getTextureHeight() + extra)) {
				throw new TextureAtlasBuilderException("Could not place " + source + " in the atlas.");
			}
		}
	}

	private static class Node {
		private final int mWidth, mHeight;
		private Node mChildA, mChildB;
		private boolean mTaken;

		Node(final int pWidth, final int pHeight) {
			this.mWidth = pWidth;
			this.mHeight = pHeight;
		}

		boolean insert(final int pWidth, final int pHeight) {
			if(this.mChildA != null) {
				return this.mChildA.insert(pWidth, pHeight) || this.mChildB.insert(pWidth, pHeight);
			}
			if(this.mTaken || pWidth > this.mWidth || pHeight > this.mHeight) {
				return false;
			}
			if(pWidth == this.mWidth && pHeight == this.mHeight) {
				this.mTaken = true;
				return true;
			}
			if(this.mWidth - pWidth > this.mHeight - pHeight) {
				this.mChildA = new Node(pWidth, this.mHeight);
				this.mChildB = new Node(this.mWidth - pWidth, this.mHeight);
			} else {
				this.mChildA = new Node(this.mWidth, pHeight);
				this.mChildB = new Node(this.mWidth, this.mHeight - pHeight);
			}
			return this.mChildA.insert(pWidth, pHeight);
		}
	}
}
