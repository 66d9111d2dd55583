/* Stand-in for AndEngine (GLES2), which no registry serves: only what the app calls, drawn on a plain View. */
package org.andengine.entity.scene.background;

import android.graphics.Color;

public class Background {
	private final int mColor;

	public Background(float pRed, float pGreen, float pBlue) {
		mColor = Color.rgb(Math.round(pRed * 255), Math.round(pGreen * 255), Math.round(pBlue * 255));
	}

	public int getColor() { return mColor; }
}
