/*
 * Helpers shared by the screen tests, all driven on Robolectric's main looper. They seed the
 * first-start rows, open and settle a screen, type into and click views, tap or long-press list
 * rows, build a row's view, pick a date and let simulated time pass. The mascot helpers poll the
 * flipper's line every 0.1 s of looper time to collect the lines shown or the colour of one line.
 * Database reads go through a new DBhelper on the application context, and column drains and
 * closes a cursor.
 */
package com.torbero.mycar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.torbero.mycar.database.DBhelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Drives the app's screens as a user would: start, type, click, touch, let time pass. */
final class Screens {
	private Screens() {
	}

	/** The splash's first-start rows: 8 items, 3 dates, the counter row. */
	static void seed() {
		// Creating the splash, without going on to start or resume it, writes these rows.
		Robolectric.buildActivity(MainActivity.class).create();
	}

	static <T extends Activity> T open(Class<T> screen) {
		return open(screen, null);
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup runs create, start and resume; pass(0) then runs the work already queued on the
		// main looper before the test reads any view.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		pass(0);
		return activity;
	}

	static void pass(double seconds) {
		// Advances the main looper's clock and runs every task that falls due in that time; the
		// cast drops any fraction of a millisecond.
		shadowOf(Looper.getMainLooper()).idleFor((long) (seconds * 1000), TimeUnit.MILLISECONDS);
	}

	static DBhelper db() {
		// A new helper on each call, reaching the same database through the application context.
		return new DBhelper(RuntimeEnvironment.getApplication());
	}

	/** One column of a table's cursor, as text, in cursor order. */
	static List<String> column(Cursor cursor, int column) {
		List<String> values = new ArrayList<String>();
		while (cursor.moveToNext()) {
			// Every column is read as a string, so a number comes back as its text, for example
			// "15300".
			values.add(cursor.getString(column));
		}
		// The cursor is closed here, so a cursor can be passed in only once.
		cursor.close();
		return values;
	}

	static String nextScreen(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Takes the next started intent off the queue, so each call sees a new one; it returns
		// null when nothing was started.
		return intent == null ? null : intent.getComponent().getShortClassName();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static Dialog dialog() {
		// The dialog most recently shown by the code under test.
		return ShadowDialog.getLatestDialog();
	}

	static void tap(ListView list, int position) {
		// Fires the list's item-click listener with no view and with the position as the id.
		list.performItemClick(null, position, position);
	}

	static void longPress(ListView list, int position) {
		// Calls the long-click listener directly, so the list must have one set; the view argument
		// is null.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
	}

	static View row(ListView list, int position) {
		// Asks the adapter for a new row view, with none to reuse, so the row reflects the
		// adapter's current data.
		return list.getAdapter().getView(position, null, list);
	}

	static TextView rowText(ListView list, int position, int id) {
		return (TextView) row(list, position).findViewById(id);
	}

	/** Picks the date in the date picker that is showing (month from 0), and sets it. */
	static void pickDate(int year, int month, int day) {
		// Works only while the latest dialog is a date picker; otherwise the cast fails.
		DatePickerDialog picker = (DatePickerDialog) dialog();
		picker.updateDate(year, month, day);
		// Pressing the positive button delivers the picked date to the screen, and pass(0) runs
		// whatever that queues.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		pass(0);
	}

	static void touchMascot(Activity activity) {
		// A single up event at (10, 10), sent to the render surface view.
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0);
		activity.findViewById(R.id.xmllayoutexample_rendersurfaceview).dispatchTouchEvent(up);
		up.recycle();
	}

	/** The mascot's lines, in the order shown, while the given seconds pass. */
	static List<String> lines(Activity activity, double seconds) {
		TextView line = activity.findViewById(R.id.flipper_text1);
		List<String> shown = new ArrayList<String>();
		// Checks every 0.1 s and adds a line only when it is non-empty and differs from the last
		// one added, so a line held across several checks appears once.
		for (double t = 0; t < seconds; t += 0.1) {
			pass(0.1);
			String text = line.getText().toString();
			if (!text.isEmpty() && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text))) {
				shown.add(text);
			}
		}
		return shown;
	}

	/** Waits up to 10 s for the mascot to show the line, and gives its colour. */
	static int colourOf(Activity activity, String text) {
		ViewFlipper flipper = activity.findViewById(R.id.flipper);
		TextView line = activity.findViewById(R.id.flipper_text1);
		// 100 steps of 0.1 s give the 10 s limit, and a match counts only while the flipper is
		// showing the text line.
		for (int step = 0; step < 100; step++) {
			pass(0.1);
			if (flipper.getCurrentView() == line && line.getText().toString().equals(text)) {
				return line.getCurrentTextColor();
			}
		}
		fail("the mascot never said: " + text);
		// Never reached, since fail throws; the return is there only so the method compiles.
		return 0;
	}
}
