/*
 * Checks the car-state screen against a freshly seeded database. The third tab holds the counter
 * and the average, the item list shows each item's counter at its last change with its km and days
 * left, and the date list shows each due date with its days left. Edits go through dialogs and a
 * date picker, and each is checked both in the database columns and in the rebuilt list rows.
 * daysFromToday gives dates in the stored yyyy/MM/dd form, offset from today, and the other test
 * classes reuse it.
 */
package com.torbero.mycar;

import static com.torbero.mycar.Screens.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.torbero.mycar.activities.CarState;
import com.torbero.mycar.activities.StateEdit;
import com.torbero.mycar.database.DBhelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** Car state: the counter and average, each item's km and days left, each date's days left. */
@RunWith(RobolectricTestRunner.class)
public class CarStateTest {
	@Before
	public void firstStart() {
		// Each test starts from the splash's first-start rows: 8 items, 3 dates and the counter
		// row.
		seed();
	}

	@Test
	public void thirdTabStoresAndShowsTheCounterAndTheAverage() {
		CarState car = open(CarState.class);
		// The screen opens on tab index 2, the counter tab.
		assertEquals(2, ((TabHost) car.findViewById(R.id.tabhost)).getCurrentTab());
		TextView counter = car.findViewById(R.id.manufacturertext);
		TextView average = car.findViewById(R.id.averagetext);
		// Before anything is stored, both fields show the not-set text.
		assertEquals("غير محدد", counter.getText().toString());
		assertEquals("غير محدد", average.getText().toString());

		// Each value has its own save button: button1 stores the counter and button2 stores the
		// average.
		type(car, R.id.editmanufacturter, "23000");
		click(car, R.id.button1);
		type(car, R.id.editaverage, "50");
		click(car, R.id.button2);
		assertEquals("23000", counter.getText().toString());
		assertEquals("50", average.getText().toString());
		// Saving the average clears its edit field.
		assertEquals("", ((TextView) car.findViewById(R.id.editaverage)).getText().toString());
		// In the properties row, column 2 is the counter and column 3 is the average.
		assertEquals("23000", column(db().allProperties(), 2).get(0));
		assertEquals("50", column(db().allProperties(), 3).get(0));
	}

	@Test
	public void tappingAnItemStoresTheCounterAtItsLastChange() {
		CarState car = open(CarState.class);
		ListView items = car.findViewById(R.id.state_list);
		// Tapping item row 0 opens a dialog, titled with the item's name, that asks for the
		// counter at its last change.
		tap(items, 0);
		Dialog dialog = dialog();
		assertEquals("تغيير الزيت", ((TextView) dialog.findViewById(R.id.username_view)).getText().toString());
		type(dialog, R.id.edit, "20000");
		dialog.findViewById(R.id.ok).performClick();
		// Column 2 of the state table holds the counter at the last change, and the rebuilt row
		// shows the same value.
		assertEquals("20000", column(db().allState(), 2).get(0));
		assertEquals("20000", rowText(items, 0, R.id.setlastkm).getText().toString());
	}

	@Test
	public void afterADeleteTheTappedItemGetsTheCounter() {
		StateEdit edit = open(StateEdit.class);
		// A long press on row 1 followed by confirm deletes the second of the 8 seeded items,
		// leaving 7.
		longPress((ListView) edit.findViewById(R.id.state_list), 1);
		dialog().findViewById(R.id.ok).performClick();

		CarState car = open(CarState.class);
		ListView items = car.findViewById(R.id.state_list);
		tap(items, 1);
		type(dialog(), R.id.edit, "12000");
		dialog().findViewById(R.id.ok).performClick();
		assertEquals("12000", rowText(items, 1, R.id.setlastkm).getText().toString());
		List<String> last = column(db().allState(), 2);
		assertEquals(7, last.size());
		for (int i = 0; i < last.size(); i++) {
			// Only the tapped row has changed; every other row keeps -1, the not-set value.
			assertEquals(i == 1 ? "12000" : "-1", last.get(i));
		}
	}

	@Test
	public void itemRowsShowKmAndDaysLeftWithTheirColourAndProgress() {
		DBhelper db = db();
		// With an average of -1 the days left can't be worked out, so row 0 shows the
		// invalid-values text.
		db.updateRowProperties(1, "Current Counter", 23000, -1);
		db.updateRowState(1, "تغيير الزيت", 20000, 5000);
		db.updateRowState(2, "فلتر المكيف", 5000, 15000);
		CarState car = open(CarState.class);
		ListView items = car.findViewById(R.id.state_list);
		// Without an average the figures can't be worked out.
		assertEquals("القيم المميزة غير صالحة", rowText(items, 0, R.id.textView3).getText().toString());

		db.updateRowProperties(1, "Current Counter", 23000, 50);
		// The screen is reopened so that its rows are built from the new average.
		car = open(CarState.class);
		items = car.findViewById(R.id.state_list);
		TextView left = rowText(items, 0, R.id.textView3);
		// Item 0: 20000 + 5000 − 23000 = 2000 km left, and 2000 / 50 = 40 days.
		assertEquals("2000كم /40يوم", left.getText().toString());
		assertEquals(Color.rgb(0, 200, 0), left.getCurrentTextColor());
		ProgressBar bar = (ProgressBar) row(items, 0).findViewById(R.id.progressBar1);
		// The progress is the share of the cycle that is left: 2000 / 5000 = 40.
		assertEquals(40, bar.getProgress());

		TextView overdue = rowText(items, 1, R.id.textView3);
		// Item 1: 5000 + 15000 − 23000 = −3000 km, and −3000 / 50 = −60 days, shown in red.
		assertEquals("-3000كم /-60يوم", overdue.getText().toString());
		assertEquals(Color.rgb(200, 0, 0), overdue.getCurrentTextColor());

		// Item 2 was never changed, so its last counter shows the not-set text and no figures
		// appear.
		assertEquals("غير محدد", rowText(items, 2, R.id.setlastkm).getText().toString());
		assertEquals("", rowText(items, 2, R.id.textView3).getText().toString());
	}

	@Test
	public void tappingADateStoresThePickedDate() {
		CarState car = open(CarState.class);
		ListView dates = car.findViewById(R.id.date_list);
		assertEquals("غير محدد", rowText(dates, 0, R.id.duedate).getText().toString());
		tap(dates, 0);
		// Months count from 0, so 0 is January and the date is stored as 2040/01/05.
		pickDate(2040, 0, 5);
		assertEquals("2040/01/05", column(db().allDate(), 3).get(0));
		assertEquals("2040/01/05", rowText(dates, 0, R.id.duedate).getText().toString());
	}

	@Test
	public void dateRowsShowDaysLeftInGreenAndPastDatesInRed() {
		DBhelper db = db();
		db.updateRowDate(1, "تجديد الرخصة", "", daysFromToday(10), 0);
		db.updateRowDate(2, "إقامة السائق", "", daysFromToday(-3), 0);
		CarState car = open(CarState.class);
		ListView dates = car.findViewById(R.id.date_list);
		TextView ahead = rowText(dates, 0, R.id.textView3);
		// A date set 10 days ahead shows 9 days, while one set 3 days back shows −3.
		assertEquals("9 يوم", ahead.getText().toString());
		assertEquals(Color.rgb(0, 200, 0), ahead.getCurrentTextColor());
		ProgressBar bar = (ProgressBar) row(dates, 0).findViewById(R.id.progressBar1);
		assertEquals(30, bar.getProgress());
		TextView past = rowText(dates, 1, R.id.textView3);
		assertEquals("-3 يوم", past.getText().toString());
		assertEquals(Color.rgb(200, 0, 0), past.getCurrentTextColor());
	}

	/**
	 * Returns today's date moved by the given number of days, negative for the past, in the
	 * yyyy/MM/dd text that the date and fuel tables store.
	 */
	static String daysFromToday(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy/MM/dd").format(day.getTime());
	}
}
