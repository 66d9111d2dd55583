/*
 * Checks the settings screens against a freshly seeded database. The settings list opens the item
 * and date editors and More, and its third row opens a dialog that schedules or cancels a daily
 * repeating alarm that starts the background check. The editors add, change and delete rows
 * through dialogs, refuse an empty name or a bad cycle, and are checked against the state and date
 * tables. More opens three screens: a list of fourteen articles that open web pages, two images
 * that open store pages, and a contact screen whose mascot says its lines.
 */
package com.torbero.mycar;

import static com.torbero.mycar.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;

import com.torbero.mycar.activities.ContactUs;
import com.torbero.mycar.activities.DatesEdit;
import com.torbero.mycar.activities.GeneralInfo;
import com.torbero.mycar.activities.More;
import com.torbero.mycar.activities.MoreApps;
import com.torbero.mycar.activities.Properties;
import com.torbero.mycar.activities.StateEdit;
import com.torbero.mycar.database.DBhelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Settings: edit items, edit dates, background reminders, More and its three screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * The mascot's text when an item's name or cycle is refused.
	 */
	private static final String BAD_VALUES = "القيم غير صالحة";

	@Before
	public void firstStart() {
		seed();
	}

	@Test
	public void settingsOpenTheEditorsAndMoreAndStartAndStopTheDailyCheck() {
		Properties settings = open(Properties.class);
		ListView list = settings.findViewById(R.id.settings_list);
		assertEquals("تعديل قيم حالة السيارة", rowText(list, 0, R.id.label).getText().toString());
		tap(list, 0);
		assertEquals(".activities.StateEdit", nextScreen(settings));
		tap(list, 1);
		assertEquals(".activities.DatesEdit", nextScreen(settings));
		// Row 3 opens More; row 2 is tested below, because it shows a dialog instead of a screen.
		tap(list, 3);
		assertEquals(".activities.More", nextScreen(settings));

		// The alarm shadow is taken once, so the schedule can be read after each dialog button.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE));
		tap(list, 2);
		dialog().findViewById(R.id.start).performClick();
		assertEquals("تم تشغيل التنبيه", ShadowToast.getTextOfLatestToast());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The alarm wakes the device on elapsed time, repeats once a day, and its pending intent
		// starts the service.
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		Intent check = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AppService.class.getName(), check.getComponent().getClassName());

		tap(list, 2);
		dialog().findViewById(R.id.stop).performClick();
		assertEquals("تم إيقاف التنبيه", ShadowToast.getTextOfLatestToast());
		// Stop cancels the alarm and leaves none scheduled.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void editItemsAddsChangesAndDeletesItems() {
		StateEdit edit = open(StateEdit.class);
		// The add dialog takes a name and a cycle in km.
		click(edit, R.id.add_state);
		Dialog add = dialog();
		type(add, R.id.name, "إطارات");
		type(add, R.id.value, "40000");
		add.findViewById(R.id.ok).performClick();
		DBhelper db = db();
		// The new item goes to index 8, after the 8 seeded items, and its counter at the last
		// change starts at -1, not set.
		assertEquals("إطارات", column(db.allState(), 1).get(8));
		assertEquals("-1", column(db.allState(), 2).get(8));
		ListView list = edit.findViewById(R.id.state_list);
		assertEquals("التبديل كل: 40000 كم", rowText(list, 8, R.id.cycle).getText().toString());

		// Tapping a row edits that item's cycle, which is column 3.
		tap(list, 0);
		type(dialog(), R.id.edit, "6000");
		dialog().findViewById(R.id.ok).performClick();
		assertEquals("6000", column(db.allState(), 3).get(0));

		// A long press and confirm deletes the first item, so the old second item moves to index 0
		// and 9 rows become 8.
		longPress(list, 0);
		dialog().findViewById(R.id.ok).performClick();
		assertEquals("فلتر المكيف", column(db.allState(), 1).get(0));
		assertEquals(8, db.countState());
		assertEquals(Color.GREEN, colourOf(edit, "تم حذف القيمة بنجاح"));
	}

	@Test
	public void editItemsRejectsAnEmptyNameAndBadCycles() {
		StateEdit edit = open(StateEdit.class);
		click(edit, R.id.add_state);
		type(dialog(), R.id.value, "40000");
		// A cycle without a name is refused with the bad-values text.
		dialog().findViewById(R.id.ok).performClick();
		assertEquals(Color.RED, colourOf(edit, BAD_VALUES));
		type(dialog(), R.id.name, "إطارات");
		// A cycle that isn't a number is refused as well, so the table keeps its 8 seeded items.
		type(dialog(), R.id.value, "كثير");
		dialog().findViewById(R.id.ok).performClick();
		assertEquals(8, db().countState());

		tap((ListView) edit.findViewById(R.id.state_list), 0);
		// A cycle of 0 is refused: the dialog stays open and the seeded 5000 remains.
		type(dialog(), R.id.edit, "0");
		dialog().findViewById(R.id.ok).performClick();
		assertTrue(dialog().isShowing());
		assertEquals("5000", column(db().allState(), 3).get(0));
	}

	@Test
	public void editDatesAddsANamedDateAndDeletesByLongPress() {
		DatesEdit edit = open(DatesEdit.class);
		// The date editor's add dialog takes only a name.
		click(edit, R.id.add_state);
		type(dialog(), R.id.edit, "تأمين السيارة");
		dialog().findViewById(R.id.ok).performClick();
		DBhelper db = db();
		assertEquals("تأمين السيارة", column(db.allDate(), 1).get(3));
		// A new date has no due date yet, so column 3 is empty.
		assertEquals("", column(db.allDate(), 3).get(3));
		ListView list = edit.findViewById(R.id.state_list);
		assertEquals("تأمين السيارة", rowText(list, 3, R.id.label).getText().toString());

		// Deleting row 0 removes the first seeded date, and the remaining rows keep table order.
		longPress(list, 0);
		dialog().findViewById(R.id.ok).performClick();
		assertEquals(List.of("إقامة السائق", "الفحص السنوي", "تأمين السيارة"), column(db.allDate(), 1));
	}

	@Test
	public void editDatesRejectsAnEmptyName() {
		DatesEdit edit = open(DatesEdit.class);
		click(edit, R.id.add_state);
		dialog().findViewById(R.id.ok).performClick();
		assertEquals(Color.RED, colourOf(edit, "القيمة غير صالحة"));
		// The 3 seeded dates remain.
		assertEquals(3, db().countDate());
	}

	@Test
	public void moreOpensGeneralInfoMoreAppsAndContactUs() {
		More more = open(More.class);
		ListView list = more.findViewById(R.id.settings_list);
		String[] screens = { ".activities.GeneralInfo", ".activities.MoreApps", ".activities.ContactUs" };
		for (int i = 0; i < screens.length; i++) {
			tap(list, i);
			assertEquals(screens[i], nextScreen(more));
		}
	}

	@Test
	public void generalInfoListsFourteenArticlesEachOpeningItsAddress() {
		GeneralInfo info = open(GeneralInfo.class);
		ListView list = info.findViewById(R.id.settings_list);
		// Fourteen rows, and each tap below must start a view intent for a web page.
		assertEquals(14, list.getAdapter().getCount());
		assertEquals("نصائح عامة للعناية بالسيارة", rowText(list, 0, R.id.label).getText().toString());
		for (int i = 0; i < 14; i++) {
			tap(list, i);
			Intent article = shadowOf(info).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, article.getAction());
			assertTrue(article.getDataString().startsWith("http://mycar-blog.example/2012/07/25/"));
		}
	}

	@Test
	public void moreAppsImagesOpenTheirStorePages() {
		MoreApps apps = open(MoreApps.class);
		// Each image starts a view intent for its own store page.
		click(apps, R.id.imageView1);
		assertEquals("https://play.google.com/store/apps/details?id=com.example.wallet",
				shadowOf(apps).getNextStartedActivity().getDataString());
		click(apps, R.id.imageView2);
		assertEquals("https://play.google.com/store/apps/details?id=com.example.madvegans",
				shadowOf(apps).getNextStartedActivity().getDataString());
	}

	@Test
	public void contactUsSaysTheContactLines() {
		ContactUs contact = open(ContactUs.class);
		// Collects the lines shown over 16 s and checks the first and the sixth.
		List<String> shown = lines(contact, 16);
		assertEquals("يمكنكم التواصل معنا على هذا الإيميل", shown.get(0));
		assertEquals("يمكنكم دعمنا من خلال تقييم التطبيق والتعليق عليه", shown.get(5));
	}
}
