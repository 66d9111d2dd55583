package com.torbero.mycar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/**
 * The start example (README): does the launcher's part on a fresh app. It starts the splash, lets
 * its 2 s pass, starts the screen that the splash asked for and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws Exception {
		Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("The splash opened " + next.getComponent().getShortClassName());

		Activity home = Robolectric.buildActivity(MainPage.class, next).setup().get();
		for (int id : new int[] { R.id.car, R.id.gas, R.id.maintenance, R.id.properties }) {
			System.out.println("Button: " + ((TextView) home.findViewById(id)).getText());
		}
		TextView line = home.findViewById(R.id.flipper_text1);
		CharSequence shown = "";
		for (int tick = 0; tick < 30; tick++) {
			shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
			if (!line.getText().toString().equals(shown.toString())) {
				shown = line.getText();
				System.out.println("Mascot: " + shown);
			}
		}
	}
}
