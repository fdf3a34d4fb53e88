// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.util.adt.align;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
