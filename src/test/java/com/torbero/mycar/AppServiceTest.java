/*
 * Runs the daily background check against a seeded database and checks what it does: it adds the
 * stored average to the counter, posts one notification for each due item and for each date
 * already past, and then stops itself. The setup gives items 1 and 2 a counter at their last
 * change and a cycle, and gives dates 1 and 2 a due date one day back and 30 days ahead. Each test
 * then sets the counter row and calls check, which starts the service and waits for it to finish.
 */
package com.torbero.mycar;

import static com.torbero.mycar.CarStateTest.daysFromToday;
import static com.torbero.mycar.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.torbero.mycar.database.DBhelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** The daily background check: counter, due items and dates, notifications. */
@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {
	/**
	 * A fresh helper on the application's database; the assertions read the rows that the service
	 * has written.
	 */
	private DBhelper db;

	@Before
	public void firstStart() {
		seed();
		db = db();
		// The third argument is the counter at the last change and the fourth is the cycle, so
		// this item falls due at 10000 + 5000 = 15000 km.
		db.updateRowState(1, "تغيير الزيت", 10000, 5000);
		// This item falls due at 14000 + 15000 = 29000 km, which none of the counters set below
		// reaches.
		db.updateRowState(2, "فلتر المكيف", 14000, 15000);
		// Yesterday's date, in the yyyy/MM/dd text the date table stores, so it is already past.
		db.updateRowDate(1, "تجديد الرخصة", "", daysFromToday(-1), 0);
		// Thirty days ahead, so it is not yet due.
		db.updateRowDate(2, "إقامة السائق", "", daysFromToday(30), 0);
	}

	/**
	 * Builds and creates the service, then polls every 20 ms for up to 500 rounds, about 10 s,
	 * until it has stopped itself; the assert fails the test if it never does. It returns the
	 * shadow of the system notification manager so the caller can read what was posted.
	 */
	private ShadowNotificationManager check() throws InterruptedException {
		AppService service = Robolectric.buildService(AppService.class).create().get();
		for (int wait = 0; wait < 500 && !shadowOf(service).isStoppedBySelf(); wait++) {
			Thread.sleep(20);
		}
		assertTrue(shadowOf(service).isStoppedBySelf());
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void checkAddsTheAverageAndNotifiesEachDueItemAndDate() throws Exception {
		// Counter 15200 with an average of 100: the oil change, due at 15000, is 200 km past, and
		// one run of the check should add the average once.
		db.updateRowProperties(1, "Current Counter", 15200, 100);
		ShadowNotificationManager notifications = check();
		// Due: the oil change (200 km past its cycle) and the licence (yesterday). Not due: the
		// filter with 800 km left, the date in 30 days, the items never changed, the unset date.
		assertEquals(2, notifications.size());
		// Notifications are looked up by id: the first item's is under 0, and the first date's is
		// under 8.
		Notification oil = notifications.getNotification(0);
		assertEquals("تغيير الزيت", oil.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("سيارتي", oil.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("حالة السيارة", oil.tickerText.toString());
		assertEquals(R.drawable.car_state_icon, oil.getSmallIcon().getResId());
		assertEquals(MainActivity.class.getName(),
				shadowOf(oil.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals("تجديد الرخصة",
				notifications.getNotification(8).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Column 2 of the properties row is the counter: 15200 + 100 = 15300.
		assertEquals("15300", column(db.allProperties(), 2).get(0));
	}

	@Test
	public void withoutAnAverageTheCounterStaysAsSet() throws Exception {
		// With an average of -1 the check leaves the counter as it is.
		db.updateRowProperties(1, "Current Counter", 15000, -1);
		check();
		assertEquals("15000", column(db.allProperties(), 2).get(0));
	}

	@Test
	public void withoutAnAverageOnlyDatesAreNotified() throws Exception {
		// With an average of 0, even a counter of 100000, past the oil change and the filter,
		// brings no item notification; only the past date is notified.
		db.updateRowProperties(1, "Current Counter", 100000, 0);
		ShadowNotificationManager notifications = check();
		assertEquals(1, notifications.size());
		assertEquals("تجديد الرخصة",
				notifications.getNotification(8).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
