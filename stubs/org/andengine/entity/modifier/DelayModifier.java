// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.entity.modifier;

public class DelayModifier extends EntityModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration, null);
	}
}
