/*
 * Shows a menu screen that pairs an AndEngine scene holding an animated character with a list of
 * three options, each opening another activity. The engine draws the character on a render surface
 * inside the XML layout from getLayoutID, while a ViewFlipper cycles through the lines of the
 * current dialog array. A repeating half-second engine timer posts doUpdateGUI to a Handler so the
 * flipper is changed on the thread that owns the views. Touching the scene swaps in the tickle
 * lines and a short animation whose end restores the breathing loop. CurDialog, NextDialog,
 * TextPosition, TextState and mColor are shared by these paths.
 */
package com.torbero.mycar.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
 * Passes itself as the listener to each finite animate call and as the list's item click listener.
 */
public class More extends SimpleLayoutGameActivity implements IAnimationListener,
OnItemClickListener {

	/**
	 * The same 100 by 120 values size the camera, the resolution ratio and the sprite, so the
	 * sprite fills the whole scene.
	 */
	private static final int CAMERA_WIDTH = 100;
	private static final int CAMERA_HEIGHT = 120;
	
	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;
	/**
	 * Cut from one asset as 5 columns by 3 rows, giving frames 0 to 14: breathing uses 0–4, the
	 * tickle 8–9, Error 10–11 and OK 12–14.
	 */
	private TiledTextureRegion HanBreathe;
	
	Context mContext;
	/**
	 * Colour applied to each line as it is written: green after OK, red after Error, and back to
	 * white when a dialog has been fully shown.
	 */
	int mColor = Color.WHITE;
	AnimatedSprite Omar;
	
    private ViewFlipper mFlipper;
    TextView FlipperText1;
    TextView FlipperText2;
    
    ListView mListView;
    OptionAdapter adapter;
	
    private String[] WelcomeDialog = {"هنا المزيد من الخيارات",
    								  "",
    								  "للحصول على معلومات إضافية",
    								  "عن السيارات بشكل عام",
    								  "وعن التطبيق أيضا"};
    
    private String[] TickleDialog = {"هههههههه",
    								 "توقف...هذا يدغدغ"};
    
    /**
     * CurDialog is the array being shown; NextDialog replaces it once every line has been shown,
     * so a dialog set by touch, OK or Error plays once and then the welcome lines repeat.
     */
    private String[] CurDialog, NextDialog;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate sets the layout from getLayoutID, so the findViewById calls below depend
		// on it running first; the setFlags call changes only bits inside the mask, so its effect
		// is to clear FLAG_FULLSCREEN.
		super.onCreate(savedInstanceState);
		
		//Keep status bar visible
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		mContext = this;
		FlipperText1 = findViewById(R.id.flipper_text1);
		FlipperText2 = findViewById(R.id.flipper_text2);
		
		// Both start at the welcome lines, so without a touch, OK or Error the welcome dialog
		// loops.
		CurDialog = WelcomeDialog;
		NextDialog = WelcomeDialog;

	    mFlipper = findViewById(R.id.flipper);
	    // Each showNext plays these two animations on the views going out and coming in.
	    mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
	    mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_out));
		
	    mListView = findViewById(R.id.settings_list);
	    
	    // Rows come from model through OptionAdapter; clicks at positions 0 to 2 are handled in
	    // onItemClick.
	    adapter = new OptionAdapter();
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
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		// true asks for full screen, PORTRAIT_FIXED locks orientation, and RatioResolutionPolicy
		// keeps the 100:120 aspect ratio when scaling to the render view.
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
			// build places the added asset in the atlas and must come before load; if it throws,
			// the error is only logged and load is not reached.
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
		// Red, green and blue as fractions from 0 to 1.
		scene.setBackground(new Background(0.86328125f, 0.86328125f, 1f));
		
		Omar = new AnimatedSprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.HanBreathe, this.getVertexBufferObjectManager());
		scene.attachChild(Omar);
		// One 150 ms duration for each of frames 0 to 4, looping forever as the idle animation.
		Omar.animate(new long[] {150, 150, 150, 150, 150}, 0, 4, true);
		
		// The timer fires on the engine's thread; posting to handler, which was created with the
		// activity, moves each flipper update onto the UI thread.
		scene.registerUpdateHandler(new TimerHandler(.5f, true, new ITimerCallback() {
			
			public void onTimePassed(final TimerHandler pTimerHandler) {
				handler.post(doUpdateGUI);
				
			}
		}));
		
		scene.setOnSceneTouchListener(new IOnSceneTouchListener() {
			
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				// Only the release counts, so one tap starts the tickle once.
				if(pSceneTouchEvent.isActionUp())
	            {
					// Frames 8 and 9 at 150 ms each for 5 loops; when it ends, onAnimationFinished
					// restarts breathing.
					Omar.animate(new long[] {150, 150}, 8, 9, 5, (IAnimationListener) mContext);
					// run() is a synchronized method and so locks this same Runnable; holding that
					// lock keeps a tick from running between these two assignments, and the tickle
					// starts from its first line.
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
	 * Runs when a finite animation (touch, OK, Error) ends, bringing back breathing and making the
	 * welcome lines follow the current dialog.
	 */
	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		Omar.animate(new long[] {150, 150, 150, 150, 150}, 0, 4, true);
		NextDialog = WelcomeDialog;
	}
	
	/**
	 * Plays frames 12 to 14 and shows the given lines in green from the first; NextDialog is left
	 * as it is, so those lines are followed by whatever it holds.
	 */
	void OK(String[] text){
		Omar.animate(new long[] {250, 550, 250}, 12, 14, 1, (IAnimationListener) mContext);
		CurDialog = text;
		mColor = Color.GREEN;
		TextPosition = 0;
	}
	
	/**
	 * Plays frames 10 and 11 at 250 and 1000 ms and shows the given lines in red from the first.
	 */
	void Error(String[] text){
		Omar.animate(new long[] {250, 1000}, 10, 11, 0, (IAnimationListener) mContext);
		CurDialog = text;
		mColor = Color.RED;
		TextPosition = 0;
	}
	
	Handler handler = new Handler();
	/**
	 * Counts ticks while FlipperText1 is showing; starting at 2 means the first such tick already
	 * takes it past 2.
	 */
	int TextState = 2;
	int TextPosition = 0;
	
	/**
	 * Each tick advances a state machine over the two flipper views; only FlipperText1 ever
	 * receives text, and FlipperText2 sits between lines so each new line enters with a flip.
	 */
	private Runnable doUpdateGUI = new Runnable() {
		public synchronized void run() {
			//if there are lines of the dialog left to show
			if(TextPosition < CurDialog.length){
				// While FlipperText2 shows, one tick writes the next line and flips to
				// FlipperText1 straight away.
				if(mFlipper.getCurrentView().equals(FlipperText2)){
					FlipperText1.setText(CurDialog[TextPosition]);
					FlipperText1.setTextColor(mColor);
					TextPosition++;
					mFlipper.showNext();
				} else {
					// Example: after a line appears TextState is 0; the next three ticks raise it
					// to 1, 2, 3 and the fourth flips back, so at 0.5 s per tick a line stays up
					// about 2 s and the other view for one tick.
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
				// The last line gets the same four-tick wait, then the dialog restarts from the
				// first line of NextDialog in white; an empty CurDialog comes straight to this
				// branch.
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int selectedItem, long id) {
		// Positions follow the order of model; any other position does nothing.
		switch (selectedItem) {
		case 0:
			
			Intent GeneralInfointent = new Intent(this, GeneralInfo.class);
			startActivity(GeneralInfointent);
			
			break;

		case 1:
			
			Intent MoreAppsintent = new Intent(this, MoreApps.class);
			startActivity(MoreAppsintent);
			
			break;

		case 2:
			
			Intent Contactintent = new Intent(this, ContactUs.class);
			startActivity(Contactintent);
			
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Row labels; their order must match the cases in onItemClick and getView.
	 */
	String[] model={"معلومات عامة", "المزيد من التطبيقات", "الاتصال بنا"};
	
	/**
	 * Rows use settings_list_row rather than the simple_list_item_1 passed to super, which only
	 * supplies the item count and items here.
	 */
	class OptionAdapter extends ArrayAdapter<String> {
		
		OptionAdapter() {
			super(More.this, android.R.layout.simple_list_item_1, model);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list passes one in; otherwise inflates a new one
			// without a parent.
			View row = convertView;
			if (row==null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.settings_list_row, null);
			}
			
			TextView label = row.findViewById(R.id.label);
			label.setText(model[position]);
			
			// Each of the three positions sets its icon on every call, overwriting the icon a
			// recycled row still shows from its previous position.
			switch (position) {
			case 0:
				ImageView icon = row.findViewById(R.id.icon);
				icon.setImageResource(R.drawable.general_info_icon);
				break;
				
			case 1:
				icon = row.findViewById(R.id.icon);
				icon.setImageResource(R.drawable.more_apps_icon);
				break;
			
			case 2:
				icon = row.findViewById(R.id.icon);
				icon.setImageResource(R.drawable.contact_us_icon);
				break;
				
			default:
				break;
			}
			
			return row;
		}
	}
}
