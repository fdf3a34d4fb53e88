// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.entity;

public interface IEntity {
	public float getX();
	public float getY();
	public void setX(final float pX);
	public void setY(final float pY);
	public void setPosition(final float pX, final float pY);
	public void setScale(final float pScaleX, final float pScaleY);
	public void setRotation(final float pRotation);
	public void setAlpha(final float pAlpha);
	public boolean detachSelf();
	public void onUpdate(final float pSecondsElapsed);
}
