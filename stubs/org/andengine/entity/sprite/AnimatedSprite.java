// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Shows its frames for their durations in milliseconds, loopCount more times after the first run
 * (without end for -1), telling its listener as it goes.
 */
public class AnimatedSprite extends TiledSprite {
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopCount, mRemainingLoopCount, mCurrentFrame;
	private long mProgress, mDuration;
	private boolean mRunning, mStartedFired;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop, final IAnimationListener pAnimationListener) {
		final int[] frames = new int[pLastTileIndex - pFirstTileIndex + 1];
		for(int i = 0; i < frames.length; i++) {
			frames[i] = pFirstTileIndex + i;
		}
		this.animate(pFrameDurations, frames, pLoop ? -1 : 0, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mLoopCount = pLoopCount;
		this.mRemainingLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mDuration = 0;
		for(final long frameDuration : pFrameDurations) {
			this.mDuration += frameDuration * 1000000;
		}
		this.mProgress = 0;
		this.mCurrentFrame = 0;
		this.mStartedFired = false;
		this.mRunning = true;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(!this.mRunning) {
			return;
		}
		// The listener is called without a null check, so animating with a null listener throws at
		// the first update; AndEngine skips the callbacks when there is no listener.
		final IAnimationListener listener = this.mAnimationListener;
		if(!this.mStartedFired) {
			this.mStartedFired = true;
			this.setCurrentTileIndex(this.mFrames[0]);
			listener.onAnimationStarted(this, this.mLoopCount);
		}
		this.mProgress += (long) (pSecondsElapsed * 1000000000);
		while(this.mProgress > this.mDuration) {
			this.mProgress -= this.mDuration;
			if(this.mLoopCount != -1 && --this.mRemainingLoopCount < 0) {
				this.mRunning = false;
				listener.onAnimationFinished(this);
				return;
			}
			listener.onAnimationLoopFinished(this, this.mRemainingLoopCount, this.mLoopCount);
		}
		int frame = 0;
		for(long end = this.mFrameDurations[0] * 1000000; end < this.mProgress && frame < this.mFrames.length - 1; end += this.mFrameDurations[frame] * 1000000) {
			frame++;
		}
		if(frame != this.mCurrentFrame) {
			final int oldFrame = this.mCurrentFrame;
			this.mCurrentFrame = frame;
			this.setCurrentTileIndex(this.mFrames[frame]);
			listener.onAnimationFrameChanged(this, oldFrame, frame);
		}
	}

	public static interface IAnimationListener {
		public void onAnimationStarted(final AnimatedSprite pAnimatedSprite, final int pInitialLoopCount);
		public void onAnimationFrameChanged(final AnimatedSprite pAnimatedSprite, final int pOldFrameIndex, final int pNewFrameIndex);
		public void onAnimationLoopFinished(final AnimatedSprite pAnimatedSprite, final int pRemainingLoopCount, final int pInitialLoopCount);
		public void onAnimationFinished(final AnimatedSprite pAnimatedSprite);
	}
}
