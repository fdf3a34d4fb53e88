// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.color.Color;

/**
 * AnchorCenter entity: y grows upward, the position places the anchor centre (0.5, 0.5 by default)
 * in the parent's space, whose origin is the parent's bottom-left corner; scale and rotation turn
 * about the entity's centre. An update runs its modifiers, its update handlers, then its children.
 */
public class Entity implements IEntity {
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	protected float mX, mY, mWidth, mHeight;
	private float mAnchorCenterX = 0.5f, mAnchorCenterY = 0.5f;
	private float mScaleX = 1, mScaleY = 1, mRotation;
	private final Color mColor = new Color(1, 1, 1, 1);
	/**
	 * Only stored here, since nothing is drawn, whereas AndEngine skips drawing an invisible
	 * entity and its children.
	 */
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private int mTag;

	public Entity() {
		this(0, 0, 0, 0);
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override public float getX() { return this.mX; }
	@Override public float getY() { return this.mY; }
	@Override public void setX(final float pX) { this.mX = pX; }
	@Override public void setY(final float pY) { this.mY = pY; }

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setPosition(final IEntity pOtherEntity) {
		this.setPosition(pOtherEntity.getX(), pOtherEntity.getY());
	}

	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	public void setWidth(final float pWidth) { this.mWidth = pWidth; }
	public void setHeight(final float pHeight) { this.mHeight = pHeight; }

	public void setAnchorCenterX(final float pAnchorCenterX) { this.mAnchorCenterX = pAnchorCenterX; }

	public void setAnchorCenter(final float pAnchorCenterX, final float pAnchorCenterY) {
		this.mAnchorCenterX = pAnchorCenterX;
		this.mAnchorCenterY = pAnchorCenterY;
	}

	public float getScaleX() { return this.mScaleX; }
	public float getScaleY() { return this.mScaleY; }

	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	@Override public void setRotation(final float pRotation) { this.mRotation = pRotation; }

	@Override public void setAlpha(final float pAlpha) { this.mColor.setAlpha(pAlpha); }

	public void setColor(final Color pColor) {
		this.mColor.set(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mColor.set(pRed, pGreen, pBlue, pAlpha);
	}

	public void setColor(final int pARGBPackedInt) {
		this.mColor.setARGBPackedInt(pARGBPackedInt);
	}

	public boolean isVisible() { return this.mVisible; }
	public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) { this.mIgnoreUpdate = pIgnoreUpdate; }
	public int getTag() { return this.mTag; }
	public void setTag(final int pTag) { this.mTag = pTag; }

	public boolean hasParent() { return this.mParent != null; }
	public int getChildCount() { return this.mChildren.size(); }
	public IEntity getChildByIndex(final int pIndex) { return this.mChildren.get(pIndex); }

	public void attachChild(final IEntity pEntity) throws IllegalStateException {
		final Entity entity = (Entity) pEntity;
		if(entity.mParent != null) {
			throw new IllegalStateException("pEntity '" + pEntity + "' already has a parent: '" + entity.mParent + "'.");
		}
		this.mChildren.add(entity);
		entity.mParent = this;
	}

	public boolean detachChild(final IEntity pEntity) {
		final boolean removed = this.mChildren.remove(pEntity);
		if(removed) {
			((Entity) pEntity).mParent = null;
		}
		return removed;
	}

	@Override
	public boolean detachSelf() {
		return (this.mParent != null) && this.mParent.detachChild(this);
	}

	public void detachChildren() {
		for(final Entity child : this.mChildren) {
			child.mParent = null;
		}
		this.mChildren.clear();
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return this.mEntityModifiers.remove(pEntityModifier);
	}

	public int getEntityModifierCount() {
		return this.mEntityModifiers.size();
	}

	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if(!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for(final IEntityModifier modifier : this.mEntityModifiers.toArray(new IEntityModifier[0])) {
			modifier.onUpdate(pSecondsElapsed, this);
			if(modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
				this.mEntityModifiers.remove(modifier);
			}
		}
		for(final IUpdateHandler updateHandler : this.mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for(final Entity child : this.mChildren.toArray(new Entity[0])) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** Maps a point of this entity's space to its parent's space. */
	private void localToParent(final float[] pPoint) {
		final float centerX = this.mWidth * 0.5f, centerY = this.mHeight * 0.5f;
		final float x = (pPoint[0] - centerX) * this.mScaleX, y = (pPoint[1] - centerY) * this.mScaleY;
		final double angle = Math.toRadians(-this.mRotation);
		final float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		pPoint[0] = x * cos - y * sin + centerX + this.mX - this.mAnchorCenterX * this.mWidth;
		pPoint[1] = x * sin + y * cos + centerY + this.mY - this.mAnchorCenterY * this.mHeight;
	}

	/** Maps a point of the parent's space to this entity's space. */
	private void parentToLocal(final float[] pPoint) {
		final float centerX = this.mWidth * 0.5f, centerY = this.mHeight * 0.5f;
		final float x = pPoint[0] - this.mX + this.mAnchorCenterX * this.mWidth - centerX;
		final float y = pPoint[1] - this.mY + this.mAnchorCenterY * this.mHeight - centerY;
		final double angle = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		pPoint[0] = (x * cos - y * sin) / this.mScaleX + centerX;
		pPoint[1] = (x * sin + y * cos) / this.mScaleY + centerY;
	}

	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
		// A new array is returned on each call, whereas AndEngine returns one shared temporary
		// array that its next conversion overwrites.
		final float[] point = { pX, pY };
		for(Entity entity = this; entity != null; entity = entity.mParent) {
			entity.localToParent(point);
		}
		return point;
	}

	/**
	 * Each call returns a new array, whereas AndEngine reuses one shared temporary array for this
	 * conversion.
	 */
	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		if(this.mParent == null) {
			final float[] point = { pX, pY };
			this.parentToLocal(point);
			return point;
		}
		final float[] point = this.mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		this.parentToLocal(point);
		return point;
	}
}
