// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Moves two values linearly from their starts to their ends over the duration. */
public abstract class DoubleValueSpanEntityModifier extends EntityModifier {
	private final float mFromValueA, mToValueA, mFromValueB, mToValueB;

	public DoubleValueSpanEntityModifier(final float pDuration, final float pFromValueA, final float pToValueA, final float pFromValueB, final float pToValueB, final IEntityModifierListener pModifierListener) {
		super(pDuration, pModifierListener);
		this.mFromValueA = pFromValueA;
		this.mToValueA = pToValueA;
		this.mFromValueB = pFromValueB;
		this.mToValueB = pToValueB;
	}

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		this.onSetValues(pItem, this.mFromValueA, this.mFromValueB);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float percentage = (this.mDuration > 0) ? this.mSecondsElapsed / this.mDuration : 1;
		this.onSetValues(pItem, this.mFromValueA + (this.mToValueA - this.mFromValueA) * percentage, this.mFromValueB + (this.mToValueB - this.mFromValueB) * percentage);
	}

	protected abstract void onSetValues(final IEntity pItem, final float pValueA, final float pValueB);
}
