// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.entity.text;

public enum AutoWrap {
	/**
	 * AndEngine also has LETTERS and CJK, but this stub has only these two.
	 */
	NONE, WORDS
}
