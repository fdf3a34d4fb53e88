// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.opengl.font;

public class FontManager {
}
