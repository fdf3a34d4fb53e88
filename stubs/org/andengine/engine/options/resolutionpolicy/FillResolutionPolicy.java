// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.engine.options.resolutionpolicy;

/** The render view fills its parent. */
public class FillResolutionPolicy implements IResolutionPolicy {
}
