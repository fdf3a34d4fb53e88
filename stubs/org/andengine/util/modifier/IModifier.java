// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.util.modifier;

public interface IModifier<T> {
	public void reset();
	public boolean isFinished();
	public boolean isAutoUnregisterWhenFinished();
	public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished);
	public float getDuration();
	/** Advances the modifier on pItem and returns the seconds it used of pSecondsElapsed. */
	public float onUpdate(final float pSecondsElapsed, final T pItem);
	public void addModifierListener(final IModifierListener<T> pModifierListener);
	public boolean removeModifierListener(final IModifierListener<T> pModifierListener);

	public static interface IModifierListener<T> {
		public void onModifierStarted(final IModifier<T> pModifier, final T pItem);
		public void onModifierFinished(final IModifier<T> pModifier, final T pItem);
	}
}
