/*
 * Shows a contact screen in which an AndEngine scene plays a tiled-sprite animation above a
 * ViewFlipper that cycles through lines of text. A half-second scene timer posts doUpdateGUI to a
 * main-thread Handler, and each run moves the current dialog array one step along. onCreate looks
 * up the views, onCreateResources loads the sprite texture and onCreateScene builds the sprite and
 * starts the timer. Touching the scene swaps in another dialog with a short sprite animation. When
 * an animation that reports to this activity finishes, the sprite goes back to breathing and the
 * welcome lines are queued next.
 */
package com.torbero.mycar.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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

public class ContactUs extends SimpleLayoutGameActivity       implements AnimatedSprite.IAnimationListener
{		
	
	Context mContext;
	// ===========================================================
	// Constants
	// ===========================================================
	private static final int CAMERA_WIDTH = 100;
	private static final int CAMERA_HEIGHT = 120;
	
	private String[] WelcomeDialog = {"يمكنكم التواصل معنا على هذا الإيميل",
			"من أجل طلباتكم واقتراحاتكم","وسوف نعمل على إدخالها جميعا في التطبيق","في التحديثات القادمة", "إن دعمكم يدفعنا للعمل والتقدم", "يمكنكم دعمنا من خلال تقييم التطبيق والتعليق عليه"};

	private String[] TickleDialog ={"هههههههه","توقف...هذا يدغدغ"};
	
	// ===========================================================
	// Fields
	// ===========================================================
	AnimatedSprite Omar;
	private ViewFlipper mFlipper;
	int mColor = Color.WHITE ;
	TextView FlipperText1;
	TextView FlipperText2;
	Handler handler = new Handler();
	/**
	 * Counts timer ticks while waiting, and a flip happens once it exceeds 2; starting at 2 makes
	 * the first wait shorter.
	 */
	int TextState = 2;
	/**
	 * Index of the next line of CurDialog to show, reset to 0 whenever the dialog is switched.
	 */
	int TextPosition = 0;
	
	private String[] CurDialog;
	private String[] NextDialog;
	/**
	 * Posted through handler, so it runs on the main thread; run is synchronized on this Runnable,
	 * the same monitor the touch listener locks, so CurDialog and TextPosition are not changed
	 * halfway through a step.
	 */
	private Runnable doUpdateGUI = new Runnable() {
        public synchronized void run() {
                // update the GUI with the new value
        	if(TextPosition<CurDialog.length) // if that's not the end
        	{
        		// Text is written into FlipperText1 only while FlipperText2 is showing, so it
        		// changes off-screen and then slides in with showNext.
        		if(mFlipper.getCurrentView().equals(FlipperText2)) // make sure the text is out of the screen 
        		{
        			FlipperText1.setText(CurDialog[TextPosition]);
        			FlipperText1.setTextColor(mColor);
        			TextPosition++;
        			mFlipper.showNext();
        		}
        		else
        		{
        			// FlipperText1 stays up until TextState exceeds 2: from 0 the ticks give 1, 2,
        			// 3, and the fourth tick flips away, about 2 s at 0.5 s per tick.
        			if(TextState>2) {mFlipper.showNext();TextState=0;}
        			else TextState++;
        		}
        	}
        	else 
        	{
        		if(TextState > 2)
        		{
        			TextPosition=0;
        			CurDialog = NextDialog;
        			mColor = Color.WHITE ;
        			mFlipper.showNext();
        			TextState = 0;
        		}
        		else TextState++;
        	}
        }
	};
	private        BuildableBitmapTextureAtlas mBitmapTextureAtlas;
    private        TiledTextureRegion HanBreathe;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Only the FULLSCREEN bit is in the mask, so this call clears fullscreen mode.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContext = this;
		// The lookups come after super.onCreate, which installs the layout returned by
		// getLayoutID.
		FlipperText1 = findViewById(R.id.flipper_text1);
		FlipperText2 = findViewById(R.id.flipper_text2);
		
		CurDialog = WelcomeDialog;
		// NextDialog is what the rotation switches to after CurDialog's last line.
		NextDialog = WelcomeDialog;
		
		mFlipper = this.findViewById(R.id.flipper);
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
	    mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_out));
	}
	
	@Override
	protected int getLayoutID() 
	{
		return R.layout.appinfo;
	}

	@Override
	protected int getRenderSurfaceViewID() 
	{
		return R.id.xmllayoutexample_rendersurfaceview;
	}
	
	@Override
	public EngineOptions onCreateEngineOptions()
	{
		
		// The ratio policy keeps the 100:120 camera aspect when the surface is scaled.
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy((float)CAMERA_WIDTH, (float)CAMERA_HEIGHT), camera);

	}
	
	@Override
	protected void onCreateResources()
	{
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(),512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // 5 columns by 3 rows give tiles 0 to 14, the frame indexes used by the animate calls
        // below.
        HanBreathe = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "hannash_breathe_tiled.png", 5, 3);
        try {
			// The atlas has to be built before load; if build throws, load is skipped and the
			// error is only logged.
			this.mBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
			this.mBitmapTextureAtlas.load();
		} 
        catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) 
		{
			Debug.e(e);
		}

	}
	
	@Override
	protected Scene onCreateScene() 
	{
		mEngine.registerUpdateHandler(new FPSLogger());
		final Scene scene = new Scene();
		scene.setBackground(new Background(0.86328125f, 0.86328125f, 1.000f));
			
		Omar = new AnimatedSprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, HanBreathe, getVertexBufferObjectManager());
		scene.attachChild(Omar);
		// Frames 0 to 4 at 150 ms each, looping.
		Omar.animate(new long[]{150,150,150,150,150},0,4, true);
	
		scene.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback()
        {
                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) 
                {
                	// The timer fires on the engine's update thread, so posting to handler,
                	// created with the activity on the main thread, moves the view changes onto
                	// the main thread.
                	handler.post(doUpdateGUI);
                }
        }));
		
		scene.setOnSceneTouchListener(new IOnSceneTouchListener() {
			
			@Override
			public boolean onSceneTouchEvent(final Scene pScene,
					final TouchEvent pSceneTouchEvent) {
				
				if (pSceneTouchEvent.isActionUp())
		        {
		        	// Frames 8 and 9 play for 5 loops and report to this activity, whose
		        	// onAnimationFinished then restores breathing.
		        	Omar.animate(new long[]{150, 150}, 8, 9, 5, (AnimatedSprite.IAnimationListener) mContext);
		        	synchronized (doUpdateGUI) {
		        		CurDialog = TickleDialog;
		        		TextPosition=0;
		        	}
		        }
				return true;
			}
		});

		return scene;
	}
	
	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) 
	{
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) 
	{
		Omar.animate(new long[]{150,150,150,150,150},0,4, true);
		NextDialog = WelcomeDialog;
	}
	
	void OK(String[] dialog)
	{
		// Frames 12 to 14 play with the given per-frame milliseconds, and the new dialog's text
		// turns green.
		Omar.animate(new long[]{250,550,250},12,14,1,(AnimatedSprite.IAnimationListener) mContext);
		CurDialog = dialog;
		mColor = Color.GREEN;
		TextPosition=0;
	}
	
	void Error(String[] dialog)
	{
		// Frames 10 and 11 play with loop count 0, and the new dialog's text turns red.
		Omar.animate(new long[]{250,1000},10,11,0,(AnimatedSprite.IAnimationListener) mContext);
		CurDialog = dialog;
		mColor = Color.RED;
		TextPosition=0;
	}

}
