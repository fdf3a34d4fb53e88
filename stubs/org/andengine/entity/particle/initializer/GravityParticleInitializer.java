// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class GravityParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	/**
	 * This starts at 0 here, while AndEngine's starts at Earth's gravity.
	 */
	private float mAccelerationY;

	public void setAccelerationY(final float pAccelerationY) {
		this.mAccelerationY = pAccelerationY;
	}
}
