// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.util.modifier;

import java.util.ArrayList;

/**
 * A modifier that runs for a duration in seconds: it starts on its first update, calls
 * onManagedUpdate with the seconds it uses, and finishes once it is done.
 */
public abstract class BaseModifier<T> implements IModifier<T> {
	private final ArrayList<IModifierListener<T>> mModifierListeners = new ArrayList<IModifierListener<T>>();
	private boolean mAutoUnregisterWhenFinished = true;
	private boolean mStarted;
	private boolean mFinished;
	protected float mDuration;
	protected float mSecondsElapsed;

	public BaseModifier(final float pDuration, final IModifierListener<T> pModifierListener) {
		this.mDuration = pDuration;
		if(pModifierListener != null) {
			this.addModifierListener(pModifierListener);
		}
	}

	@Override
	public void reset() {
		this.mStarted = false;
		this.mFinished = false;
		this.mSecondsElapsed = 0;
	}

	@Override
	public boolean isFinished() { return this.mFinished; }

	@Override
	public boolean isAutoUnregisterWhenFinished() { return this.mAutoUnregisterWhenFinished; }

	@Override
	public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
		this.mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}

	@Override
	public float getDuration() { return this.mDuration; }

	@Override
	public void addModifierListener(final IModifierListener<T> pModifierListener) {
		this.mModifierListeners.add(pModifierListener);
	}

	@Override
	public boolean removeModifierListener(final IModifierListener<T> pModifierListener) {
		return this.mModifierListeners.remove(pModifierListener);
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if(this.mFinished) {
			return 0;
		}
		if(!this.mStarted) {
			this.mStarted = true;
			this.onManagedInitialize(pItem);
			this.onModifierStarted(pItem);
		}
		final float used = this.onAdvance(pSecondsElapsed, pItem);
		if(this.isDone()) {
			this.mFinished = true;
			this.onModifierFinished(pItem);
		}
		return used;
	}

	/** Runs the modifier for up to pSecondsElapsed and returns the seconds it used. */
	protected float onAdvance(final float pSecondsElapsed, final T pItem) {
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += used;
		this.onManagedUpdate(used, pItem);
		return used;
	}

	protected boolean isDone() {
		return this.mSecondsElapsed >= this.mDuration;
	}

	protected void onManagedInitialize(final T pItem) { }

	protected void onManagedUpdate(final float pSecondsElapsed, final T pItem) { }

	protected void onModifierStarted(final T pItem) {
		for(final IModifierListener<T> listener : new ArrayList<IModifierListener<T>>(this.mModifierListeners)) {
			listener.onModifierStarted(this, pItem);
		}
	}

	protected void onModifierFinished(final T pItem) {
		for(final IModifierListener<T> listener : new ArrayList<IModifierListener<T>>(this.mModifierListeners)) {
			listener.onModifierFinished(this, pItem);
		}
	}
}
