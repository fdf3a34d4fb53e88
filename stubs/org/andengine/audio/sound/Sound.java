// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.audio.sound;

public class Sound {
	private final SoundManager mSoundManager;
	private final int mSoundID;
	private int mStreamID;
	private boolean mLoaded;

	public Sound(final SoundManager pSoundManager, final int pSoundID) {
		this.mSoundManager = pSoundManager;
		this.mSoundID = pSoundID;
	}

	public int getSoundID() { return this.mSoundID; }
	public boolean isLoaded() { return this.mLoaded; }
	void setLoaded(final boolean pLoaded) { this.mLoaded = pLoaded; }

	public void play() {
		final float volume = this.mSoundManager.getMasterVolume();
		// Each play uses the master volume on both channels, no loop and rate 1, whereas AndEngine
		// also scales by the sound's own left and right volume and applies its loop count and
		// rate.
		this.mStreamID = this.mSoundManager.getSoundPool().play(this.mSoundID, volume, volume, 1, 0, 1);
	}

	public void stop() {
		if(this.mStreamID != 0) {
			this.mSoundManager.getSoundPool().stop(this.mStreamID);
		}
	}
}
