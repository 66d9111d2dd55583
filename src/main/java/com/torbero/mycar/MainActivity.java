/*
 * Splash screen. On first launch it seeds default state, date and properties rows into DBhelper.
 * After a two-second pause on a background thread it opens MainPage and finishes itself.
 */
package com.torbero.mycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.Window;

import com.torbero.mycar.database.DBhelper;

public class MainActivity extends Activity {
	/**
	 * Built with the activity on the main thread, so runnables posted to it run on the UI thread.
	 */
	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main_activity);

		DBhelper DBase = new DBhelper(this);

		// Each table is seeded only when it is empty, so later edits survive restarts. State rows
		// start with -1 as the last value and a cycle in the same units as the counter.
		if (DBase.countState() == 0) {
			DBase.insertState("تغيير الزيت", -1, 5000);
			DBase.insertState("فلتر المكيف", -1, 15000);
			DBase.insertState("تدوير لعجلات", -1, 15000);
			DBase.insertState("فلتر الهواء", -1, 20000);
			DBase.insertState("زيت نقل الحركة", -1, 20000);
			DBase.insertState("زيت المكابح", -1, 30000);
			DBase.insertState("صفيحة المكابح", -1, 50000);
			DBase.insertState("البطارية", -1, 70000);

		}

		if (DBase.countDate() == 0) {

			DBase.insertDate("تجديد الرخصة", "", "", 0);
			DBase.insertDate("إقامة السائق", "", "", 0);
			DBase.insertDate("الفحص السنوي", "", "", 0);
		}
		
		if (DBase.countProperties() == 0) {
			// Counter and average start at -1, so AppService neither advances the counter nor
			// reports states until both are set.
			DBase.insertProperties("Current Counter", -1, -1);
		}

		DBase.close();

		Thread thread = new Thread(null, doBackgroundThreadProcessing,
				"Background");
		thread.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	private Runnable doBackgroundThreadProcessing = new Runnable() {
		public void run() {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				// On interrupt the pause is cut short and MainPage opens at once.
				e.printStackTrace();
			}

			handler.post(doUpdateGUI);
		}
	};

	// Runnable that executes the update GUI code
	private Runnable doUpdateGUI = new Runnable() {
		public void run() {

			Intent intent = new Intent();
			intent.setClass(MainActivity.this, MainPage.class);
			startActivity(intent);

			// Finishing removes the splash from the back stack, so Back from MainPage does not
			// return to it.
			finish();

		}
	};

}
