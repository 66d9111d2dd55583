/* Stand-in for AndEngine (GLES2), which no registry serves: only what the app calls, drawn on a plain View. */
package org.andengine.entity;

import android.graphics.Canvas;

/** Something attached to a scene: updated each tick, drawn in camera units scaled to the view. */
public class Entity {
	public void onManagedUpdate(float pSecondsElapsed) {
	}

	public void onDraw(Canvas pCanvas, float pScaleX, float pScaleY) {
	}
}
