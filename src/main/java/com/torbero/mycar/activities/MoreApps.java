/*
 * Shows a page with two images that each open an app store listing, above an AndEngine scene with
 * an animated character and a ViewFlipper that shows dialog lines. The scene draws into a render
 * surface inside the layout from getLayoutID. A repeating half-second engine timer posts
 * doUpdateGUI to a Handler so the flipper's text changes on the UI thread. Touching the scene
 * switches to the tickle lines and a five-loop animation; when it finishes the breathing loop
 * resumes and the welcome lines follow.
 */
package com.torbero.mycar.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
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

/**
 * Passes itself as the listener to each finite animate call so onAnimationFinished can restore the
 * idle state.
 */
public class MoreApps extends SimpleLayoutGameActivity implements IAnimationListener {

	private static final int CAMERA_WIDTH = 100;
	private static final int CAMERA_HEIGHT = 120;
	
	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;
	/**
	 * Cut as 5 columns by 3 rows, frames 0 to 14: breathing 0–4, tickle 8–9, Error 10–11, OK
	 * 12–14.
	 */
	private TiledTextureRegion HanBreathe;
	
	Context mContext;
	int mColor = Color.WHITE;
	AnimatedSprite Omar;
	
    private ViewFlipper mFlipper;
    TextView FlipperText1;
    TextView FlipperText2;
	
    private String[] WelcomeDialog = {"إذا أعجبك هذا التطبيق",
    								  "قد تعجبك هذه التطبيقات",
						    		  "من تصميمي أيضا"};
    
    private String[] TickleDialog = {"هههههههه",
    								 "توقف...هذا يدغدغ"};
    
    /**
     * NextDialog is what CurDialog becomes once all its lines have been shown.
     */
    private String[] CurDialog, NextDialog;
    /**
     * Shared by both click handlers and overwritten on every click.
     */
    Intent intent;
    Uri uri;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate sets the layout, which the findViewById calls below need; the setFlags
		// call only changes bits inside the mask, so it clears FLAG_FULLSCREEN.
		super.onCreate(savedInstanceState);
		
		//Keep status bar visible
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mContext = this;
		FlipperText1 = findViewById(R.id.flipper_text1);
		FlipperText2 = findViewById(R.id.flipper_text2);
		
		// Both start at the welcome lines, so they loop until a touch, OK or Error.
		CurDialog = WelcomeDialog;
		NextDialog = WelcomeDialog;

	    mFlipper = findViewById(R.id.flipper);
	    mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
	    mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_out));
		
	    ImageView Wallet = findViewById(R.id.imageView1);
	    // ACTION_VIEW with the listing URI lets the system pick the app that opens it.
	    Wallet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.wallet");
				intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
	    
ImageView MadVegans = findViewById(R.id.imageView2);
// Same as the handler above but for the second listing.
MadVegans.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.madvegans");
				intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
	}

	@Override
	protected int getLayoutID() {
		return R.layout.more_apps_layout;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		// Full screen, fixed portrait, and scaling that keeps the 100:120 ratio.
		final EngineOptions engineOptions = new EngineOptions(true, 
				ScreenOrientation.PORTRAIT_FIXED, 
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), 
				camera);
		
		return engineOptions;
	}

	@Override
	protected void onCreateResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		this.mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.HanBreathe = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "hannash_breathe_tiled.png", 5, 3);
		
		try {
			// build must come before load; on failure the error is only logged and load is
			// skipped.
			mBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.mBitmapTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	@Override
	protected Scene onCreateScene() {
		mEngine.registerUpdateHandler(new FPSLogger());

		final Scene scene = new Scene();
		scene.setBackground(new Background(0.86328125f, 0.86328125f, 1f));
		
		Omar = new AnimatedSprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.HanBreathe, this.getVertexBufferObjectManager());
		scene.attachChild(Omar);
		// One 150 ms duration for each of frames 0 to 4, looping forever.
		Omar.animate(new long[] {150, 150, 150, 150, 150}, 0, 4, true);
		
		// Posting to handler moves each flipper update from the engine thread to the UI thread.
		scene.registerUpdateHandler(new TimerHandler(.5f, true, new ITimerCallback() {
			
			public void onTimePassed(final TimerHandler pTimerHandler) {
				handler.post(doUpdateGUI);
				
			}
		}));
		
		scene.setOnSceneTouchListener(new IOnSceneTouchListener() {
			
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				if(pSceneTouchEvent.isActionUp())
	            {
					// Frames 8 and 9 at 150 ms for 5 loops; the end triggers onAnimationFinished.
					Omar.animate(new long[] {150, 150}, 8, 9, 5, (IAnimationListener) mContext);
					// Takes the same lock as the synchronized run(), so a tick never sees
					// CurDialog changed but TextPosition not yet reset.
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
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
			int pInitialLoopCount) {}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
			int pOldFrameIndex, int pNewFrameIndex) {}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
			int pRemainingLoopCount, int pInitialLoopCount) {}

	/**
	 * Restores breathing and queues the welcome lines after the current dialog.
	 */
	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		Omar.animate(new long[] {150, 150, 150, 150, 150}, 0, 4, true);
		NextDialog = WelcomeDialog;
	}
	
	/**
	 * Frames 12 to 14, lines shown in green from the first.
	 */
	void OK(String[] text){
		Omar.animate(new long[] {250, 550, 250}, 12, 14, 1, (IAnimationListener) mContext);
		CurDialog = text;
		mColor = Color.GREEN;
		TextPosition = 0;
	}
	
	/**
	 * Frames 10 and 11, lines shown in red from the first.
	 */
	void Error(String[] text){
		Omar.animate(new long[] {250, 1000}, 10, 11, 0, (IAnimationListener) mContext);
		CurDialog = text;
		mColor = Color.RED;
		TextPosition = 0;
	}
	
	Handler handler = new Handler();
	/**
	 * Starts at 2 so the first tick with FlipperText1 showing flips at once.
	 */
	int TextState = 2;
	int TextPosition = 0;
	
	/**
	 * While FlipperText2 shows, a tick writes the next line to FlipperText1 and flips; while
	 * FlipperText1 shows, TextState counts 0 to 3 and the fourth tick flips back, about 2 s per
	 * line.
	 */
	private Runnable doUpdateGUI = new Runnable() {
		public synchronized void run() {
			//if there are lines of the dialog left to show
			if(TextPosition < CurDialog.length){
				if(mFlipper.getCurrentView().equals(FlipperText2)){
					FlipperText1.setText(CurDialog[TextPosition]);
					FlipperText1.setTextColor(mColor);
					TextPosition++;
					mFlipper.showNext();
				} else {
					if(TextState > 2){
						mFlipper.showNext();
						TextState = 0;
					} else {
						TextState++;
					}
				}
			}
			//if all lines of the dialog have been shown
			else{
				// After the last line's wait, restarts at the first line of NextDialog in white;
				// an empty CurDialog lands here directly.
				if(TextState > 2){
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
}
