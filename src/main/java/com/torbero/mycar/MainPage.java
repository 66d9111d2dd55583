/*
 * Main screen that mixes an Android layout with an AndEngine render view. Four labelled views open
 * the CarState, GasMain, Maintenance and Properties activities, while an animated sprite plays in
 * the scene. A 0.5 s scene timer posts doUpdateGUI to the main thread, which feeds the lines of
 * CurDialog into a two-text ViewFlipper. Touching the scene plays a short animation and switches
 * to TickleDialog. When any non-looping animation ends, onAnimationFinished restarts the breathing
 * loop and queues WelcomeDialog as the next dialog.
 */
package com.torbero.mycar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.torbero.mycar.activities.CarState;
import com.torbero.mycar.activities.GasMain;
import com.torbero.mycar.activities.Maintenance;
import com.torbero.mycar.activities.Properties;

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

public class MainPage extends SimpleLayoutGameActivity implements
		AnimatedSprite.IAnimationListener {

	private static final int CAMERA_WIDTH = 100;
	private static final int CAMERA_HEIGHT = 120;

	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;

	private TiledTextureRegion HanBreathe;

	AnimatedSprite Omar;

	private String[] WelcomeDialog = { "السلام عليكم ورحمة الله",
			"أهلا بك في تطبيق سيارتي", "أنا اسمي حناش",
			"وسوف أرافقك أثناء استخدامك للتطبيق", "سوف يساعدك هذا التطبيق",
			"في متابعة حالة سيارتك" };

	private String[] TickleDialog = { "هههههههه", "توقف...هذا يدغدغ" };
	private String[] NextDialog, CurDialog;

	int mColor = Color.WHITE;

	Handler handler = new Handler();

	TextView FlipperText1, FlipperText2;
	private ViewFlipper mFlipper;

	/**
	 * TextState counts ticks while FlipperText1 shows, and TextPosition is the next line of
	 * CurDialog to load. Starting TextState at 2 shortens the first wait when FlipperText1 is
	 * current.
	 */
	int TextState = 2, TextPosition = 0;

	Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setFlags changes only the bits inside the mask, so the window ends with FLAG_FULLSCREEN
		// cleared.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mContext = this;

		// These lookups work because super.onCreate has already installed the layout returned by
		// getLayoutID.
		FlipperText1 = findViewById(R.id.flipper_text1);
		FlipperText2 = findViewById(R.id.flipper_text2);

		CurDialog = WelcomeDialog;

		mFlipper = findViewById(R.id.flipper);
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_out));

		TextView CarStateButton = findViewById(R.id.car);
		CarStateButton.setText("السيارة");

		TextView GasButton = findViewById(R.id.gas);
		GasButton.setText("الوقود");

		TextView MaintenanceButton = findViewById(R.id.maintenance);
		MaintenanceButton.setText("سجل الصيانة");

		TextView PropertiesButton = findViewById(R.id.properties);
		PropertiesButton.setText("الضبط");

		CarStateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CarState.class);
				mContext.startActivity(intent);

			}
		});

		GasButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GasMain.class);
				mContext.startActivity(intent);

			}
		});

		MaintenanceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, Maintenance.class);
				mContext.startActivity(intent);

			}
		});

		PropertiesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, Properties.class);
				mContext.startActivity(intent);

			}
		});

	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// RatioResolutionPolicy keeps the 100:120 aspect of the camera, so the render view is
		// fitted to that shape instead of stretched.
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
	}

	@Override
	protected void onCreateResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				this.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// The sheet is cut into 5 columns by 3 rows, giving frames 0 to 14. The code uses 0-4 for
		// breathing, 5-7 for the intro and 8-9 for the tickle.
		this.HanBreathe = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mBitmapTextureAtlas, this,
						"hannash_breathe_tiled.png", 5, 3);

		// If the atlas cannot be built, the error is only logged and load is skipped.
		try {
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
		scene.setBackground(new Background(0.86328125f, 0.86328125f, 1));

		// The sprite covers the whole camera area.
		Omar = new AnimatedSprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
				this.HanBreathe, this.getVertexBufferObjectManager());
		scene.attachChild(Omar);
		// The intro plays frames 5-7 at 200 ms each with a loop count of 5 and reports to this
		// activity, so its end calls onAnimationFinished.
		Omar.animate(new long[] { 200, 200, 200 }, 5, 7, 5, this);

		// The timer callback runs on the engine thread. Posting to handler moves the flipper
		// changes onto the main thread that owns those views.
		scene.registerUpdateHandler(new TimerHandler(0.5f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {

						handler.post(doUpdateGUI);

					}
				}));

		scene.setOnSceneTouchListener(new IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {

				// Only the release of a touch reacts, so one tap triggers once. Returning true
				// consumes every touch event.
				if (pSceneTouchEvent.isActionUp()) {
					// mContext is this activity, which implements the listener, so the end of the
					// tickle also reaches onAnimationFinished.
					Omar.animate(new long[] { 150, 150 }, 8, 9, 5,
							(AnimatedSprite.IAnimationListener) mContext);
					// run is a synchronized method of doUpdateGUI, so this block takes the same
					// monitor and the switch cannot land in the middle of a run. Resetting
					// TextPosition makes the first tickle line the next one loaded.
					synchronized (doUpdateGUI) {
						CurDialog = TickleDialog;
						TextPosition = 0;
					}

				}

				return true;

			}
		});

		return scene;
	}

	@Override
	public void onAnimationStarted(
			AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

	}

	@Override
	public void onAnimationFrameChanged(
			AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
			int pNewFrameIndex) {

	}

	@Override
	public void onAnimationLoopFinished(
			AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
			int pInitialLoopCount) {

	}

	@Override
	public void onAnimationFinished(
			AnimatedSprite pAnimatedSprite) {
		// Starts the endless breathing loop over frames 0-4. NextDialog is assigned only here and
		// takes over once the current dialog runs out.
		Omar.animate(new long[] { 150, 150, 150, 150, 150 }, 0, 4, true);
		mColor = Color.WHITE;
		NextDialog = WelcomeDialog;
	}

	private Runnable doUpdateGUI = new Runnable() {
		@Override
		public synchronized void run() {

			// Traced with 0.5 s ticks: a line is written to FlipperText1 and shown, then TextState
			// goes 0, 1, 2, 3. On the next tick the flipper moves to FlipperText2, so each line
			// shows for about 2 s, followed by one tick on FlipperText2.
			if (TextPosition < CurDialog.length) {

				// Writing only while FlipperText2 is current sets the new line before FlipperText1
				// slides in.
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

				// After the last line the same wait of four ticks applies. Then CurDialog becomes
				// NextDialog and loading restarts at position 0.
				if (TextState > 2) {
					TextPosition = 0;
					CurDialog = NextDialog;
					mFlipper.showNext();
					TextState = 0;
				} else {
					TextState++;
				}

			}

		}
	};

}
