/*
 * Runs one background pass per service start. A worker thread reads the counter, average, state
 * and date rows from DBhelper and advances the stored counter by the average. It then posts a
 * notification for each item that is due and stops the service. The task fills the shared lists
 * first and then walks them, setting Message and id before each activate call, which reads them.
 */
package com.torbero.mycar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.torbero.mycar.database.DBhelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AppService extends Service {
	NotificationManager mNM;
	Context mContext;

	/**
	 * Set just before each activate call, which uses them as the notification text and the
	 * notification id.
	 */
	String Message = "";
	int id = 0;
	/**
	 * Parallel lists: entry i of each list comes from the same row, and DateName and DateValue
	 * pair up the same way.
	 */
	ArrayList<String> StateName = new ArrayList<String>();
	ArrayList<Integer> StateLast = new ArrayList<Integer>();
	ArrayList<Integer> StateCycle = new ArrayList<Integer>();

	ArrayList<String> DateName = new ArrayList<String>();
	ArrayList<String> DateValue = new ArrayList<String>();

	int CurKMNum = 0;
	int AverageKMNum = 0;

	@Override
	public void onCreate() {
		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mContext = this;
		// The database work runs off the main thread, and stopSelf at the end of the task limits
		// the service to one pass.
		Thread thr = new Thread(null, mTask, "AlarmService_Service");
		thr.start();
	}

	@Override
	public void onDestroy() {

	}

	Runnable mTask = new Runnable() {
		public void run() {

			DBhelper mDBase = new DBhelper(mContext);

			Cursor pCursor = mDBase.allProperties();
			pCursor.moveToFirst();

			// Column 2 is the counter and column 3 the average, the order the update call writes
			// them back. CurKMNum keeps the value read here, so the due checks use the counter
			// from before the increment.
			CurKMNum = pCursor.getInt(2);
			AverageKMNum = pCursor.getInt(3);
			
			// Each run adds the average to the stored counter, e.g. 12000 + 300 stores 12300, once
			// both are set.
			if (CurKMNum >= 0 && AverageKMNum > 0)
				mDBase.updateRowProperties(pCursor.getInt(0), pCursor.getString(1), CurKMNum + AverageKMNum, AverageKMNum);
			pCursor.close();

			Cursor mCursor = mDBase.allState();
			mCursor.moveToFirst();

			while (!mCursor.isAfterLast()) {

				StateName.add(mCursor.getString(1));
				StateLast.add(mCursor.getInt(2));
				StateCycle.add(mCursor.getInt(3));

				mCursor.moveToNext();
			}
			mCursor.close();

			Cursor DateCursor = mDBase.allDate();
			DateCursor.moveToFirst();

			while (!DateCursor.isAfterLast()) {

				DateName.add(DateCursor.getString(1));
				DateValue.add(DateCursor.getString(3));

				DateCursor.moveToNext();
			}

			DateCursor.close();
			mDBase.close();

			for (int i = 0; i < StateName.size(); i++) {
				int Last = StateLast.get(i);
				int Cycle = StateCycle.get(i);

				// Distance left before a state is due: Last 10000, Cycle 5000 and a counter of
				// 15200 give 5000 - 5200 = -200, so it is due.
				int prog = Cycle - (CurKMNum - Last);

				if (CurKMNum >= 0 && AverageKMNum > 0) {
					// Rows whose last value is not positive, such as the seeded -1, are not
					// reported.
					if (StateLast.get(i) > 0 && prog <= 0) {

						Message = StateName.get(i);
						id = i;
						activate();
					}
				}
			}

			for (int i = 0; i < DateName.size(); i++) {
				String DateString = DateValue.get(i);
				if (!DateString.equals("")) {

					Calendar CurCal = Calendar.getInstance();
					SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");

					Date CurDateCal = CurCal.getTime();
					Date DueDateCal = new Date();
					try {
						// If parsing fails, the due date stays a Date made just after the current
						// one, so the difference is about zero and the item is reported.
						DueDateCal = df.parse(DateString);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					long diffMS = DueDateCal.getTime() - CurDateCal.getTime();

					// toDays truncates toward zero, so 20 hours left gives 0 days and still
					// notifies.
					if (TimeUnit.MILLISECONDS.toDays(diffMS) <= 0) {
						Message = DateName.get(i);
						// Date ids start after the state ids. With 8 states the first date uses id
						// 8, so it does not replace a state notification.
						id = StateName.size() + i;
						activate();
					}

				}
			}

			stopSelf();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	private final IBinder mBinder = new Binder() {
		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			return super.onTransact(code, data, reply, flags);
		}
	};

	/**
	 * Tapping the notification opens MainActivity. Posting again with the same id replaces the
	 * earlier notification.
	 */
	void activate() {
		CharSequence from = "سيارتي";

		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				new Intent(mContext, MainActivity.class), 0);

		Notification notif = new Notification.Builder(mContext)
				.setSmallIcon(R.drawable.car_state_icon).setTicker("حالة السيارة")
				.setWhen(System.currentTimeMillis()).setContentTitle(from)
				.setContentText(Message).setContentIntent(contentIntent).build();

		mNM.notify(id, notif);
	}
}
