/*
 * Runs a settings screen that pairs an AndEngine animated character with a two-view text flipper
 * and a four-entry options list. A repeating half-second scene timer posts doUpdateGUI to a
 * Handler, which shows CurDialog one line at a time and then switches to NextDialog. Touches, OK
 * and Error swap the dialog, its color and the sprite's frames, and onAnimationFinished restores
 * the breathing loop. List clicks open other activities or a dialog that schedules or cancels a
 * daily AppService alarm. The engine calls onCreateEngineOptions, then onCreateResources, then
 * onCreateScene, so the sprite sheet is built before the sprite that uses it.
 */
package com.torbero.mycar.activities;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.torbero.mycar.AppService;
import com.torbero.mycar.R;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleLayoutGameActivity;
import org.andengine.util.debug.Debug;

public class Properties extends SimpleLayoutGameActivity implements
		IAnimationListener, OnItemClickListener {

	/**
	 * Scene units for the camera; RatioResolutionPolicy keeps this 100:120 aspect on any screen,
	 * and the sprite is sized to fill the whole camera.
	 */
	private static final int CAMERA_WIDTH = 100;
	private static final int CAMERA_HEIGHT = 120;
	TextView FlipperText1, FlipperText2;
	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;
	private TiledTextureRegion HanBreathe;
	AnimatedSprite Omar;
	/**
	 * CurDialog holds the lines being shown and NextDialog the lines that replace it once it runs
	 * out; both start as WelcomeDialog.
	 */
	private String[] CurDialog;
	private String[] NextDialog;
	// ===========================================================
	// Fields
	// ===========================================================

	private String[] WelcomeDialog = { "يمكن هنا ضبط خصائص التطبيق",
			"وتشغيله في الخلفية", "عند تشغيل التطبيق في الخلفية",
			"سوف يعطي التنبيهات بشكل آلي", "دون الحاجة إلى تشغيل التطبيق" };
	private String[] TickleDialog = { "هههههههه", "توقف...هذا يدغدغ" };
	Context mContext;
	int mColor = Color.WHITE;
	Handler handler = new Handler();
	/**
	 * TextState counts timer ticks spent waiting on the current view, and TextPosition indexes the
	 * next line of CurDialog to show.
	 */
	int TextState = 2;
	int TextPosition = 0;
	private ViewFlipper mFlipper;
	AlarmManager am;
	private PendingIntent mAlarmSender;
	ListView mListView;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The superclass installs the layout from getLayoutID here, so every findViewById below
		// must come after this call.
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContext = this;
		FlipperText1 = this.findViewById(R.id.flipper_text1);
		FlipperText2 = this.findViewById(R.id.flipper_text2);
		CurDialog = WelcomeDialog;
		NextDialog = WelcomeDialog;
		mFlipper = this.findViewById(R.id.flipper);
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_out));
		// Same target class, request code 0 and flags 0 as the start button uses, so this
		// PendingIntent matches the one a running alarm was set with, and the stop button can
		// cancel that alarm.
		mAlarmSender = PendingIntent.getService(this, 0, new Intent(this,
				AppService.class), 0);

		mListView = findViewById(R.id.settings_list);
		adapter = new SettingsAdapter();
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.properties;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		final Camera camera = new Camera(0, 0, Properties.CAMERA_WIDTH,
				Properties.CAMERA_HEIGHT);
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(Properties.CAMERA_WIDTH,
						Properties.CAMERA_HEIGHT), camera);
	}

	@Override
	protected void onCreateResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The 512x512 atlas holds one sheet cut 5 columns by 3 rows, giving frames 0 to 14: 0–4
		// breathe, 8–9 answer a touch, 10–11 play in Error and 12–14 in OK.
		this.mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.HanBreathe = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mBitmapTextureAtlas, this,
						"hannash_breathe_tiled.png", 5, 3);

		try {
			// If packing fails the error is only logged and load is skipped, so the sprite would
			// have no texture.
			this.mBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<>(
							0, 0, 1));
			this.mBitmapTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	@Override
	protected Scene onCreateScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		final Scene scene = new Scene();
		scene.setBackground(new Background(0.86328125f, 0.86328125f, 1f));
		Omar = new AnimatedSprite(0f, 0f, Properties.CAMERA_WIDTH,
				Properties.CAMERA_HEIGHT, HanBreathe,
				this.getVertexBufferObjectManager());
		scene.attachChild(Omar);
		// Five frames at 150 ms each loop forever, a 750 ms breathing cycle.
		Omar.animate(new long[] { 150, 150, 150, 150, 150 }, 0, 4, true);
		scene.registerUpdateHandler(new TimerHandler(0.500f, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {

						// The timer fires on the engine's update thread; posting moves the flipper
						// and text changes onto the Handler's thread, which is the UI thread that
						// created the activity.
						handler.post(doUpdateGUI);
					}
				}));
		scene.setOnSceneTouchListener(new IOnSceneTouchListener() {

			@Override
			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				if (pSceneTouchEvent.isActionUp()) {
					// Frames 8 and 9 at 150 ms, with a loop count of 5; mContext is this activity,
					// so onAnimationFinished below runs when it ends and brings back the breathing
					// loop.
					Omar.animate(new long[] { 150, 150 }, 8, 9, 5,
							(IAnimationListener) Properties.this.mContext);
					// Locks the same monitor as the synchronized run of doUpdateGUI, so the dialog
					// swap and the position reset are never seen half done; mColor keeps whatever
					// value it had.
					synchronized (Properties.this.doUpdateGUI) {
						Properties.this.CurDialog = Properties.this.TickleDialog;
						Properties.this.TextPosition = 0;
					}
				}
				return true;
			}
		});
		return scene;
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
			int pOldFrameIndex, int pNewFrameIndex) {
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
			int pRemainingLoopCount, int pInitialLoopCount) {
	}

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
			int pInitialLoopCount) {

	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		Omar.animate(new long[] { 150, 150, 150, 150, 150 }, 0, 4, true);
		// Any reaction that ends here sets the welcome lines to follow the dialog now showing.
		NextDialog = WelcomeDialog;
	}

	void OK(String[] dialog) {
		// Frames 12–14 held 250, 550 and 250 ms with a loop count of 1, then the given lines
		// restart from the first in green.
		Omar.animate(new long[] { 250, 550, 250 }, 12, 14, 1,
				(IAnimationListener) Properties.this.mContext);
		CurDialog = dialog;
		mColor = Color.GREEN;
		TextPosition = 0;
	}

	void Error(String[] dialog) {
		// Frames 10–11 held 250 and 1000 ms with a loop count of 0; the given lines restart from
		// the first in red.
		Omar.animate(new long[] { 250, 1000 }, 10, 11, 0,
				(IAnimationListener) Properties.this.mContext);
		CurDialog = dialog;
		mColor = Color.RED;
		TextPosition = 0;
	}

	// Advances the flipper text every few timer ticks; when the current dialog
	// ends it switches to the next one.
	private Runnable doUpdateGUI = new Runnable() {
		@Override
		public synchronized void run() {
			// Trace while lines remain: when FlipperText2 is showing, the next line goes into
			// FlipperText1 and is flipped in. The following three ticks raise TextState from 0 to
			// 3, and the fourth flips back to FlipperText2. The tick after that shows the next
			// line. So each line stays about 2 s (four 0.5 s ticks), followed by 0.5 s on
			// FlipperText2.
			if (TextPosition < CurDialog.length) {
				if (mFlipper.getCurrentView().equals(FlipperText2)) {
					FlipperText1.setText(CurDialog[TextPosition]);
					FlipperText1.setTextColor(mColor);
					TextPosition++;
					mFlipper.showNext();
				} else {
					if (TextState > 2) {
						mFlipper.showNext();
						TextState = 0;
					} else {
						TextState++;
					}
				}
			} else {
				// After the last line, the same three-tick wait runs, then NextDialog takes over
				// from its first line in white. The flip puts FlipperText2 in front, so the next
				// tick shows that line.
				if (TextState > 2) {
					TextPosition = 0;
					CurDialog = NextDialog;
					mColor = Color.WHITE;
					mFlipper.showNext();
					TextState = 0;
				} else {
					TextState++;
				}
			}
		}
	};

	// ===========================================================
	// Fields
	// ===========================================================
	SettingsAdapter adapter;
	String[] model = { "تعديل قيم حالة السيارة", "تعديل جدول المواعيد",
			"تشغيل في الخلفية", "المزيد" };

	class SettingsAdapter extends ArrayAdapter<String> {
		SettingsAdapter() {
			super(Properties.this, android.R.layout.simple_list_item_1, model);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list offers one and only inflates when none exists.
			// Label and icon are set on every call either way, so a reused row never keeps its old
			// contents.
			View row = convertView;
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.settings_list_row,
						null);
			}
			((TextView) row.findViewById(R.id.label)).setText(model[position]);
			// Icons follow the order of model; position 3 and any later position fall to the
			// default icon.
			switch (position) {
			case 0:
				((ImageView) row.findViewById(R.id.icon))
						.setImageResource(R.drawable.edit_state_icon);
				break;
			case 1:
				((ImageView) row.findViewById(R.id.icon))
						.setImageResource(R.drawable.edit_date_icon);
				break;
			case 2:
				((ImageView) row.findViewById(R.id.icon))
						.setImageResource(R.drawable.run_inbg_icon);
				break;
			default:
				((ImageView) row.findViewById(R.id.icon))
						.setImageResource(R.drawable.more_icon);
				break;
			}

			return row;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adap, View view, int position,
			long id) {

		// Positions follow model: 0 and 1 open editors, 2 opens the background-run dialog and 3
		// falls to default.
		switch (position) {
		case 0:
			Intent StateEditintent = new Intent(this, StateEdit.class);
			startActivity(StateEditintent);
			break;
		case 1:
			Intent DatesEditintent = new Intent(this, DatesEdit.class);
			startActivity(DatesEditintent);
			break;
		case 2:
			final Dialog dialog = new Dialog(mContext);
			dialog.setContentView(R.layout.dialog_service_control);
			dialog.setTitle("هل تريد تشغيل التطبيق في الخلفية؟");
			dialog.setCancelable(true);

			Button cancel_button = dialog.findViewById(R.id.cancel);
			Button startButton = dialog.findViewById(R.id.start);
			Button stopButton = dialog.findViewById(R.id.stop);
			cancel_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			startButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rebuilt with the same arguments as in onCreate, so it equals the earlier
					// PendingIntent and the stop button still matches it.
					mAlarmSender = PendingIntent.getService(Properties.this, 0,
							new Intent(Properties.this, AppService.class), 0);
					long firstTime = SystemClock.elapsedRealtime();
					// The first alarm fires a day after the press, then daily.
					firstTime += AlarmManager.INTERVAL_DAY;
					AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
					// Setting an alarm for an equal PendingIntent replaces any existing one, so
					// repeated presses keep a single daily alarm. For example, a press at elapsed
					// time 1,000,000 ms first fires at 87,400,000 ms, and ELAPSED_REALTIME_WAKEUP
					// wakes the device for it.
					am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
							firstTime, AlarmManager.INTERVAL_DAY, mAlarmSender);
					Toast.makeText(Properties.this, "تم تشغيل التنبيه", Toast.LENGTH_LONG).show();
					dialog.cancel();

				}
			});
			stopButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
					// AlarmManager cancels every alarm whose intent matches this one, so this also
					// stops an alarm started from an earlier instance of this screen.
					am.cancel(mAlarmSender);
					Toast.makeText(Properties.this, "تم إيقاف التنبيه", Toast.LENGTH_LONG)
							.show();
					dialog.cancel();
				}
			});
			dialog.show();
			break;
		default:
			// Covers position 3 and any later position.
			Intent intent = new Intent(mContext, More.class);
			mContext.startActivity(intent);
			break;
		}
	}
}
