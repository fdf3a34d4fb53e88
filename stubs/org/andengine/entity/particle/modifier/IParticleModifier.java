// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.entity.particle.modifier;

/** Changes a particle over its life; the stand-in keeps its values as plain data. */
public interface IParticleModifier<T> {
}
