/*
 * Checks the maintenance log screens against a seeded database. The log list is sorted newest
 * first; tapping a row opens its view, a long press deletes it, and a pause and resume reloads the
 * list. The new-log form requires its name, date and value, and the view screen fills all nine
 * fields of the tapped row. Rows are added straight through insertLog by the log helper.
 */
package com.torbero.mycar;

import static com.torbero.mycar.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.torbero.mycar.activities.Maintenance;
import com.torbero.mycar.activities.NewLog;
import com.torbero.mycar.activities.ViewLog;
import com.torbero.mycar.database.DBhelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The maintenance log: its list, a new log and a log's view. */
@RunWith(RobolectricTestRunner.class)
public class LogTest {
	private DBhelper db;

	@Before
	public void firstStart() {
		seed();
		db = db();
	}

	/**
	 * Inserts a row with the given name, date and value, a km of 30000, fixed text for
	 * description, place, piece, warranty and notes, and two empty trailing values.
	 */
	private void log(String name, String date, int value) {
		db.insertLog(name, date, value, 30000, "وصف", "مكان", "قطعة", "سنة", "ملاحظات", "", "");
	}

	@Test
	public void logListShowsTheNewestFirstOpensAndDeletesTheTappedRowAndReloadsOnReturn() {
		log("تغيير الزيت", "2026/01/01", 100);
		log("فلتر الهواء", "2026/02/01", 200);
		log("البطارية", "2026/03/01", 300);
		// The controller is kept so the screen can be paused and resumed later.
		ActivityController<Maintenance> controller = Robolectric.buildActivity(Maintenance.class).setup();
		Maintenance maintenance = controller.get();
		ListView list = maintenance.findViewById(R.id.log_list);
		// The newest date comes first, so the March row is on top.
		assertEquals("البطارية", rowText(list, 0, R.id.label).getText().toString());
		assertEquals("2026/03/01", rowText(list, 0, R.id.date).getText().toString());
		assertEquals("300", rowText(list, 0, R.id.value).getText().toString());

		click(maintenance, R.id.add_log);
		assertEquals(".activities.NewLog", nextScreen(maintenance));
		// Tapping top row 0 sends position 2, which is the March row's index in insert order.
		tap(list, 0);
		Intent view = shadowOf(maintenance).getNextStartedActivity();
		assertEquals(2, view.getBundleExtra(Intent.EXTRA_INTENT).getInt("position"));

		// A long press on the top row deletes the March row, leaving the other two in insert
		// order.
		longPress(list, 0);
		dialog().findViewById(R.id.ok).performClick();
		assertEquals(List.of("تغيير الزيت", "فلتر الهواء"), column(db.allLog(), 1));

		log("إطارات", "2026/04/01", 400);
		// After a pause and resume the list is built from the table again, so the row added behind
		// the screen appears on top.
		controller.pause().resume();
		list = maintenance.findViewById(R.id.log_list);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("إطارات", rowText(list, 0, R.id.label).getText().toString());
	}

	@Test
	public void newLogNeedsNameDateAndValueThenSavesTheRow() {
		NewLog newLog = open(NewLog.class);
		type(newLog, R.id.name_edit, "تغيير الزيت");
		type(newLog, R.id.value_edit, "150");
		// The title view acts as the save button; with no date set, the form is refused and
		// nothing is saved.
		click(newLog, R.id.title);
		assertEquals(Color.RED, colourOf(newLog, "القيم الثلاثة الأولى إجبارية"));
		assertEquals(0, db.countLog());

		click(newLog, R.id.date_edit);
		// Month 10 is November, since months count from 0.
		pickDate(2026, 10, 20);
		type(newLog, R.id.place_edit, "الورشة");
		click(newLog, R.id.title);
		assertEquals(Color.GREEN, colourOf(newLog, "تمت إضافة العملية بنجاح"));
		assertEquals(List.of("تغيير الزيت"), column(db.allLog(), 1));
		assertEquals(List.of("2026/11/20"), column(db.allLog(), 2));
		assertEquals(List.of("150"), column(db.allLog(), 3));
		// The km field was left empty and is stored as 0.
		assertEquals(List.of("0"), column(db.allLog(), 4));
		assertEquals(List.of("الورشة"), column(db.allLog(), 6));
		assertEquals(List.of(""), column(db.allLog(), 9));
	}

	@Test
	public void viewLogShowsTheNineFieldsOfTheTappedRow() {
		log("تغيير الزيت", "2026/01/01", 100);
		log("فلتر الهواء", "2026/02/01", 200);
		Maintenance maintenance = open(Maintenance.class);
		// With newest first, row 1 of two is the older oil-change row; its started intent is
		// handed on to open the view screen.
		tap((ListView) maintenance.findViewById(R.id.log_list), 1);
		ViewLog viewLog = open(ViewLog.class, shadowOf(maintenance).getNextStartedActivity());
		int[] fields = { R.id.name_edit, R.id.date_edit, R.id.value_edit, R.id.km_edit, R.id.disc_edit,
				R.id.place_edit, R.id.piece_edit, R.id.warranty_edit, R.id.notes_edit };
		// The values the log helper put in, in the order of the fields.
		String[] shown = { "تغيير الزيت", "2026/01/01", "100", "30000", "وصف", "مكان", "قطعة", "سنة", "ملاحظات" };
		for (int i = 0; i < fields.length; i++) {
			assertEquals(shown[i], ((TextView) viewLog.findViewById(fields[i])).getText().toString());
		}
	}
}
