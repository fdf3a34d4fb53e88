// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.entity.particle.initializer;

/** Sets up each new particle; the stand-in keeps its values as plain data. */
public interface IParticleInitializer<T> {
}
