/* Stand-in for AndEngine (GLES2), which no registry serves: only what the app calls, drawn on a plain View. */
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;

/** A rectangle in camera units. */
public class Sprite extends Entity {
	protected final float mX, mY, mWidth, mHeight;

	public Sprite(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}
}
