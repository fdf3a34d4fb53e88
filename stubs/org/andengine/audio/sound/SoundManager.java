// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.audio.sound;

import android.media.SoundPool;

import java.util.HashMap;

/** Plays sounds through one SoundPool; the master volume scales every play. */
public class SoundManager {
	private final SoundPool mSoundPool;
	private final HashMap<Integer, Sound> mSounds = new HashMap<Integer, Sound>();
	private float mMasterVolume = 1;

	public SoundManager(final int pMaxSimultaneousStreams) {
		this.mSoundPool = new SoundPool.Builder().setMaxStreams(pMaxSimultaneousStreams).build();
		this.mSoundPool.setOnLoadCompleteListener((pSoundPool, pSoundID, pStatus) -> {
			final Sound sound = this.mSounds.get(pSoundID);
			if(sound != null && pStatus == 0) {
				sound.setLoaded(true);
			}
		});
	}

	void add(final Sound pSound) {
		this.mSounds.put(pSound.getSoundID(), pSound);
	}

	public SoundPool getSoundPool() { return this.mSoundPool; }
	public float getMasterVolume() { return this.mMasterVolume; }
	/**
	 * This only stores the value, so streams already playing keep their volume; AndEngine also
	 * updates the sounds it manages.
	 */
	public void setMasterVolume(final float pMasterVolume) { this.mMasterVolume = pMasterVolume; }

	public void remove(final Sound pSound) {
		this.mSounds.remove(pSound.getSoundID());
		this.mSoundPool.unload(pSound.getSoundID());
	}
}
