/*
 * Shows the fuel-expense menu: three labelled views open the new-fill, previous-fills and
 * statistics screens, while an AndEngine scene shows an animated character and a caption flipper.
 * The scene's 0.5 s timer posts doUpdateGUI to the UI thread, and each tick advances or pauses the
 * caption cycle. Releasing a touch on the scene plays a short tickle animation and swaps in
 * TickleDialog. When that animation ends, onAnimationFinished restarts the breathing loop, and
 * once the tickle lines run out the welcome lines return.
 */
package com.torbero.mycar.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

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
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleLayoutGameActivity;
import org.andengine.util.debug.Debug;

public class GasMain extends SimpleLayoutGameActivity implements IAnimationListener {

	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;

	private static final int CAMERA_WIDTH = 100;
	private static final int CAMERA_HEIGHT = 120;

	private TiledTextureRegion HanBreathe;
	AnimatedSprite Omar;
	Context mContext;
	TextView FlipperText1, FlipperText2;
	private ViewFlipper mFlipper;
	private String[] WelcomeDialog = { "هنا يمكنك متابعة مصروف الوقود",
			"عند تعبئة السيارة بالوقود", "قم بإدخال قيمة التعبئة ",
			"من أجل تخزينها للعودة لها لاحقا", "بالإضاقة إلى إجراء إحصائيات",
			"حول استهلاك السيارة" };
	private String[] TickleDialog = { "هههههههه", "توقف...هذا يدغدغ" };
	/**
	 * Dialog that replaces CurDialog once every line of the current one has been shown; in this
	 * class it is only ever set to WelcomeDialog.
	 */
	private String[] NextDialog;
	private String[] CurDialog;
	int mColor = Color.WHITE;
	Handler handler = new Handler();
	/**
	 * Ticks spent waiting before the next flip; each wait lasts until the counter exceeds 2, so up
	 * to four ticks, about two seconds.
	 */
	int TextState = 2;
	/**
	 * Index into CurDialog of the next line to show.
	 */
	int TextPosition = 0;
	private Runnable doUpdateGUI = new Runnable() {

		// Synchronized on this Runnable, the same monitor the touch handler locks, so a dialog
		// swap never lands halfway through a tick. With the text2 view showing, the next line goes
		// into text1 and text1 slides in. With text1 showing, the caption is held until TextState
		// passes 2, then flipped away.
		public synchronized void run() {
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
					} else
						TextState++;
				}
			} else {
				if (TextState > 2) {
					TextPosition = 0;
					CurDialog = NextDialog;
					mColor = Color.WHITE;
					mFlipper.showNext();
					TextState = 0;
				} else
					TextState++;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setFlags changes only the bits in the mask, so this clears FLAG_FULLSCREEN.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContext = this;
		// These lookups follow super.onCreate, which sets the content view from getLayoutID.
		FlipperText1 = findViewById(R.id.flipper_text1);
		FlipperText2 = findViewById(R.id.flipper_text2);
		CurDialog = WelcomeDialog;
		NextDialog = WelcomeDialog;
		mFlipper = findViewById(R.id.flipper);
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_out));
		TextView AddFill = findViewById(R.id.car);
		AddFill.setText("تعبئة جديدة");
		TextView PrevFillsButton = findViewById(R.id.gas);
		PrevFillsButton.setText("عمليات التعبئة السابقة");
		TextView StatisticsButton = findViewById(R.id.properties);
		StatisticsButton.setText("إحصائيات");
		// Kept so the anonymous listeners can use the activity as the Intent context.
		final GasMain main = this;

		// Setup Button Listeners
		AddFill.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(main, NewFill.class);
				main.startActivity(intent);
			}
		});
		PrevFillsButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(main, PrevFills.class);
				main.startActivity(intent);
			}
		});
		StatisticsButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(main, Statistics.class);
				main.startActivity(intent);
			}
		});
	}

	@Override
	protected int getLayoutID() {
		return R.layout.gas_main_layout;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The 100×120 camera keeps its aspect ratio on any screen through RatioResolutionPolicy.
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
	}

	@Override
	protected void onCreateResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				this.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The 5×3 sheet yields frames 0–14; breathing uses 0–4 and the tickle uses 8–9.
		this.HanBreathe = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mBitmapTextureAtlas, this,
						"hannash_breathe_tiled.png", 5, 3);
		try {
			// The atlas must be built before load so the region gets its position; a build failure
			// is only logged, and startup continues.
			this.mBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			this.mBitmapTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	@Override
	protected Scene onCreateScene() {
		mEngine.registerUpdateHandler(new FPSLogger());
		final Scene scene = new Scene();
		scene.setBackground(new Background(0.86328125f, 0.86328125f, 1f));
		Omar = new AnimatedSprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
				this.HanBreathe, this.getVertexBufferObjectManager());
		scene.attachChild(Omar);
		// One 150 ms duration per frame, so the array length must match the range 0–4; looping
		// runs until another animate call replaces it.
		Omar.animate(new long[] { 150, 150, 150, 150, 150 }, 0, 4, true);
		// Runs on the engine thread, so the UI work is handed to the Handler created on the main
		// thread.
		scene.registerUpdateHandler(new TimerHandler(0.5f, true,
				new ITimerCallback() {

					public void onTimePassed(final TimerHandler pTimerHandler) {
						handler.post(doUpdateGUI);
					}
				}));
		scene.setOnSceneTouchListener(new IOnSceneTouchListener() {

			@Override
			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				if (pSceneTouchEvent.isActionUp()) {
					// Plays frames 8–9 five times; mContext is this activity, so
					// onAnimationFinished is called afterwards.
					Omar.animate(new long[] { 150, 150 }, 8, 9, 5,
							(IAnimationListener) mContext);
					synchronized (doUpdateGUI) {
						// Restarting at position 0 shows the tickle lines at once, in place of the
						// rest of the welcome text.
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
			AnimatedSprite pAnimatedSprite,
			int pInitialLoopCount) {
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

		// Restores the looping breathing frames, and NextDialog makes the welcome text follow once
		// the tickle lines finish.
		Omar.animate(new long[] { 150, 150, 150, 150, 150 }, 0, 4, true);
		NextDialog = WelcomeDialog;
	}
}
