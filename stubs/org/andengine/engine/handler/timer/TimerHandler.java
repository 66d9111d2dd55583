/* Stand-in for AndEngine (GLES2), which no registry serves: only what the app calls, drawn on a plain View. */
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/** Calls its callback each time the given seconds have passed; once, unless it repeats. */
public class TimerHandler implements IUpdateHandler {
	private final float mTimerSeconds;
	private final boolean mAutoReset;
	private final ITimerCallback mTimerCallback;
	private float mSecondsPassed;
	private boolean mTimerCallbackTriggered;

	public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
		mTimerSeconds = pTimerSeconds;
		mAutoReset = pAutoReset;
		mTimerCallback = pTimerCallback;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (mTimerCallbackTriggered) {
			return;
		}
		mSecondsPassed += pSecondsElapsed;
		while (mSecondsPassed >= mTimerSeconds && !mTimerCallbackTriggered) {
			mSecondsPassed -= mTimerSeconds;
			mTimerCallbackTriggered = !mAutoReset;
			mTimerCallback.onTimePassed(this);
		}
	}
}
