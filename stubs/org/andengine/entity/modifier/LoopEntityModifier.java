// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Repeats its modifier without end, resetting it each time it finishes. */
public class LoopEntityModifier extends EntityModifier {
	private final IEntityModifier mModifier;

	public LoopEntityModifier(final IEntityModifier pModifier) {
		super(-1, null);
		this.mModifier = pModifier;
	}

	@Override
	public void reset() {
		super.reset();
		this.mModifier.reset();
	}

	@Override
	protected float onAdvance(final float pSecondsElapsed, final IEntity pItem) {
		float remaining = pSecondsElapsed;
		while(remaining > 0) {
			final float used = this.mModifier.onUpdate(remaining, pItem);
			remaining -= used;
			if(this.mModifier.isFinished()) {
				this.mModifier.reset();
			}
			if(used <= 0) {
				break;
			}
		}
		return pSecondsElapsed;
	}

	@Override
	protected boolean isDone() {
		return false;
	}
}
