/* Stand-in for AndEngine (GLES2), which no registry serves: only what the app calls, drawn on a plain View. */
package org.andengine.entity.util;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;

/** Logs the frames per second once a second. */
public class FPSLogger implements IUpdateHandler {
	private float mSeconds;
	private int mFrames;

	@Override
	public void onUpdate(float pSecondsElapsed) {
		mSeconds += pSecondsElapsed;
		mFrames++;
		if (mSeconds >= 1) {
			Log.d("AndEngine", "FPS: " + mFrames / mSeconds);
			mSeconds = 0;
			mFrames = 0;
		}
	}
}
