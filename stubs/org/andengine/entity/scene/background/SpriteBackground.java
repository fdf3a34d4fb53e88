// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.entity.scene.background;

import org.andengine.entity.IEntity;
import org.andengine.util.adt.color.Color;

/** A colour with an entity drawn over it behind a scene; kept as plain data. */
public class SpriteBackground implements IBackground {
	private final Color mColor;
	private final IEntity mEntity;

	public SpriteBackground(final float pRed, final float pGreen, final float pBlue, final IEntity pEntity) {
		this.mColor = new Color(pRed, pGreen, pBlue);
		this.mEntity = pEntity;
	}
}
