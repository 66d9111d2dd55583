/*
 * Shows a list of car-care article titles beside an AndEngine-drawn animated character whose
 * speech cycles line by line through a two-view ViewFlipper. Choosing a list row opens that
 * article's web address with ACTION_VIEW. A repeating engine timer posts doUpdateGUI to the
 * main-thread Handler every half second. doUpdateGUI reads and writes CurDialog, TextPosition,
 * TextState and mColor, which the touch listener, OK and Error also change. When the character's
 * one-off animations finish, onAnimationFinished restores the looping breathing animation.
 */
package com.torbero.mycar.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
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
 * Acts as its own animation listener and list click listener, so "this" (also kept in mContext) is
 * what the sprite and list call back into.
 */
public class GeneralInfo extends SimpleLayoutGameActivity implements IAnimationListener, OnItemClickListener {

	@Override
	protected int getLayoutID() {
		// Both the list and the engine's render surface live in this one XML layout.
		return R.layout.properties;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		// AndEngine draws into this view inside the layout instead of taking the whole screen.
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	private ViewFlipper mFlipper;
    TextView FlipperText1;
	TextView FlipperText2;
	AnimatedSprite Omar;
	private static final int CAMERA_WIDTH = 100;
	private static final int CAMERA_HEIGHT = 120;
	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;
	/**
	 * The sheet is cut into 5 columns by 3 rows, 15 tiles indexed 0 to 14: 0-4 breathing, 8-9
	 * tickle, 10-11 error, 12-14 OK.
	 */
	private TiledTextureRegion HanBreathe;
	/**
	 * CurDialog is the set of lines being shown and NextDialog is the set that replaces it once
	 * every line has been shown.
	 */
	private String[] CurDialog, NextDialog, WelcomeDialog = {"هذه بعض الروابط لصفحات", "تحتوي على معلومات مفيدة", "حول السيارات والصيانة الدورية"};
	private String[] TickleDialog = {"هههههههه", "توقف...هذا يدغدغ"};
	/**
	 * Text colour for new lines: white by default, green after OK, red after Error, and reset to
	 * white when a dialog ends.
	 */
	int mColor = Color.WHITE;
	/**
	 * Created when the activity is constructed, so posted runnables run on the main thread, where
	 * the flipper's views may be changed.
	 */
	Handler handler = new Handler();
	/**
	 * Counts half-second ticks while a line stays on screen; starting at 2 makes the first tick
	 * reach 3 so the flipper moves on at the second tick.
	 */
	int TextState = 2;
	/**
	 * Index of the next line of CurDialog to show.
	 */
	int TextPosition = 0;
	/**
	 * Order matters: the list position of each title is the case number in onItemClick that opens
	 * its article.
	 */
	String[] values = new String[] { "نصائح عامة للعناية بالسيارة",
			"الصيانة الوقائية للسيارة", "تحسين قدرة وأداء المحرك",
			"ضبط مرايا السيارة", "مشاكل الفرامل وتبديل السفايف",
			"التوفير في وقود السيارة", "إختيار وتدوير إطارات السيارة",
			"تبديل الإطارات أوالبنشر", "الدخان المتصاعد من السيارة",
			"العناية الخارجية بصبغ السيارة", "توصيل البطارية من سيارة أخرى أو الإشتراك",
			"دليل التشخيص إذا لم تعمل السيارة",
			"سجل الصيانة", "الأدوات الواجب توافرها في السيارة" };
	ListView mListView;
	ArticleAdapter adapter;
	Uri uri;
	Intent intent;
	Context mContext;
	@Override  
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
        // Only FLAG_FULLSCREEN is in the mask and the new value holds none of that bit, so the
        // call clears fullscreen on the window.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        mContext = this;
        FlipperText1 = this.findViewById(R.id.flipper_text1);
        FlipperText2 = this.findViewById(R.id.flipper_text2);
        // With both set to the welcome lines, the welcome text repeats until a touch, OK or Error
        // swaps CurDialog.
        CurDialog = WelcomeDialog;
        NextDialog = WelcomeDialog;
        mFlipper = findViewById(R.id.flipper);
        // Each flip slides the new text in from below and pushes the old one out upward.
        mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                R.anim.push_up_in));
        mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                R.anim.push_up_out));
        mListView = findViewById(R.id.settings_list);
    	adapter = new ArticleAdapter();
    	mListView.setAdapter(adapter);
    	mListView.setOnItemClickListener(this);
	}  
	@Override 
	public EngineOptions onCreateEngineOptions() { 
		// A 100 by 120 camera; RatioResolutionPolicy keeps that 5:6 shape when the surface is
		// scaled.
		final Camera camera = 
				new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT); 
        return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, 
                new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera); 
    }

    @Override 
	protected void onCreateResources() { 
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/"); 
		this.mBitmapTextureAtlas = new BuildableBitmapTextureAtlas( 
				this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA); 
		// The asset path resolves to gfx/hannash_breathe_tiled.png because of the base path set
		// just above.
		HanBreathe = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "hannash_breathe_tiled.png", 5, 3); 

		try { 
			// The atlas must be built, which packs the region into the 512 by 512 texture, before
			// load sends it to the GPU.
			this.mBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1)); 
			this.mBitmapTextureAtlas.load(); 
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) { 
			Debug.e(e); 
		} 
	}   

	@Override 
	protected Scene onCreateScene() { 
		this.mEngine.registerUpdateHandler(new FPSLogger()); 

		final Scene scene = new Scene(); 
		// Red and green share one value and blue is full.
		scene.setBackground(new Background(.86328125f, .86328125f, 1f));
		// The sprite covers the whole camera area, so the character fills the render view.
		Omar = new AnimatedSprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.HanBreathe, this.getVertexBufferObjectManager()); 
		scene.attachChild(Omar); 
		// Breathing loop: tiles 0 to 4, 150 ms each, repeating forever.
		Omar.animate(new long[]{150,150,150,150,150}, 0, 4, true);
		// The timer fires on the engine's update thread, so it posts to the Handler rather than
		// touching views directly.
		scene.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback()  
		{  
			@Override  
			public void onTimePassed(TimerHandler pTimerHandler)  
			{  
				handler.post(doUpdateGUI);
			}  
		}));  
		scene.setOnSceneTouchListener(new IOnSceneTouchListener() { 
			@Override 
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) { 
				// Acting only on release gives one tickle per tap instead of one per move event.
				if (pSceneTouchEvent.isActionUp()) { 
					// Plays tiles 8-9 with a loop count of 5 and reports to this activity, whose
					// onAnimationFinished restores breathing.
					Omar.animate(new long[]{150,150}, 8, 9, 5, (IAnimationListener)mContext);
					// Locks the same object that doUpdateGUI's synchronized run uses, so the
					// dialog and its position change together between ticks.
					synchronized (doUpdateGUI) {
						CurDialog = TickleDialog;
						TextPosition = 0;
					}
				} 
				// Returning true marks every touch as handled.
				return true; 
			} 
		}); 
		return scene; 
	}
	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
			int pInitialLoopCount) {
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
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		// Called when a finite animation (tickle, OK or Error) ends; restarts the endless
		// breathing loop on tiles 0 to 4.
		Omar.animate(new long[]{150,150,150,150,150}, 0, 4, true);
		// Once the current lines run out, the welcome text plays again.
		NextDialog = WelcomeDialog;
	}
	// Shows the current dialog line by line in the flipper, then switches to the next dialog
	private Runnable doUpdateGUI = new Runnable() { 
		// Each tick either shows a line or counts. When FlipperText2 is showing, the next line
		// goes into FlipperText1 and the flipper turns to it. Otherwise the line stays up for four
		// ticks (TextState 0, 1, 2, 3), then the flipper turns back to FlipperText2 for one tick.
		// Each line is therefore visible about 2 s, with a 0.5 s gap.
		public synchronized void run() { 
			// This branch runs while lines remain; only the FlipperText2 case moves TextPosition
			// forward.
			if (TextPosition < CurDialog.length) { 
				if (mFlipper.getCurrentView().equals(FlipperText2)){
					FlipperText1.setText(CurDialog[TextPosition]);
					FlipperText1.setTextColor(mColor);
					TextPosition++;
					mFlipper.showNext();
				} else if (TextState > 2) {
					mFlipper.showNext(); 
					TextState = 0;
				} else { 
					TextState++; 
				} 
			} else if (TextState > 2) {
				TextPosition = 0;
				CurDialog = NextDialog;
				mColor = Color.WHITE;
				mFlipper.showNext();
				TextState = 0;
			} else { 
				TextState++; 
			} 
		} 
	};
	/**
	 * Needs onCreateScene to have run, since Omar is set there. Plays OK tiles 12 to 14 once, then
	 * shows the given lines in green from the start.
	 */
	void OK(String[] dialog){
		Omar.animate(new long[]{250,550,250}, 12, 14, 1, (IAnimationListener)mContext);
		CurDialog = dialog;
		mColor = Color.GREEN;
		TextPosition = 0;
	}
	/**
	 * Like OK but plays error tiles 10-11 and shows the lines in red; the finish callback still
	 * restores breathing.
	 */
	void Error(String[] dialog){
		Omar.animate(new long[]{250,1000}, 10, 11, 0, (IAnimationListener)mContext);
		CurDialog = dialog;
		mColor = Color.RED;
		TextPosition = 0;
	}
	/**
	 * Backs the list with the values array and draws each row with the listrow layout instead of
	 * the stock row.
	 */
	class ArticleAdapter extends ArrayAdapter<String> {
        ArticleAdapter() {
            super(
                    GeneralInfo.this, 
                    android.R.layout.simple_list_item_1, 
                    values
            );
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;

            // Reuses a recycled row when the list supplies one, and inflates only when there is
            // none.
            if (row==null){
                row = getLayoutInflater().inflate(
                        R.layout.listrow, 
                        null
                );
            }

            // The row's label shows the title at the same index that onItemClick maps to an
            // article.
            TextView label = row.findViewById(R.id.label);
            label.setText(values[position]);

            return row;
        }
    }
	/**
	 * Each case parses a fixed address whose path is percent-encoded UTF-8, then starts any
	 * activity that can view it. Positions outside 0 to 13 match no case and do nothing. uri and
	 * intent are overwritten on every click.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch(position){
		case 0:
			uri = 
	    		Uri.parse(
	    		"http://mycar-blog.example/2012/07/25/"+
	    		"%d9%86%d8%b5%d8%a7%d8%a6%d8%ad-%d8%b9%d8%a7%d9%85%d8%a9-%d9%84%d9%84%d8%b9%d9%86%d8%a7"+
	    		"%d9%8a%d8%a9-%d8%a8%d8%a7%d9%84%d8%b3%d9%8a%d8%a7%d8%b1%d8%a9/"
	    	);
	    intent = new Intent(Intent.ACTION_VIEW, uri);
	    startActivity(intent);
	    break;
		case 1:
			uri = 
    		Uri.parse(
    		"http://mycar-blog.example/2012/07/25/"+
    		"%d8%a7%d9%84%d8%b5%d9%8a%d8%a7%d9%86%d8%a9-%d8%a7%d9%84%d9%88%d9%82%d8%a7%d8%a6%d9%8a"+
    		"%d8%a9-%d9%84%d9%84%d8%b3%d9%8a%d8%a7%d8%b1%d8%a9/"
    	);
    	intent = new Intent(Intent.ACTION_VIEW, uri);
    	startActivity(intent);
    	break;
		case 2:
			uri = 
    		Uri.parse(
    		"http://mycar-blog.example/2012/07/25/"+
    		"%d8%aa%d8%ad%d8%b3%d9%8a%d9%86-%d9%82%d8%af%d8%b1%d8%a9-%d9%88-%d8%a3%d8%af%d8%a7%d8%a1"+
    		"-%d8%a7%d9%84%d9%85%d8%ad%d8%b1%d9%83/"
    	);
    	intent = new Intent(Intent.ACTION_VIEW, uri);
    	startActivity(intent);
    	break;
    	case 3:
			uri = 
    		Uri.parse(
    		"http://mycar-blog.example/2012/07/25/"+
    		"%d8%b6%d8%a8%d8%b7-%d9%85%d8%b1%d8%a7%d9%8a%d8%a7-%d8%a7%d9%84%d8%b3%d9%8a%d8%a7%d8%b1%d8%a9/"
    	);
    	intent = new Intent(Intent.ACTION_VIEW, uri);
    	startActivity(intent);
    	break;
    	case 4:
			uri = 
    		Uri.parse(
    		"http://mycar-blog.example/2012/07/25/"+
    		"%d9%85%d8%b4%d8%a7%d9%83%d9%84-%d8%a7%d9%84%d9%81%d8%b1%d8%a7%d9%85%d9%84-%d9%88%d8%aa"+
    		"%d8%a8%d8%af%d9%8a%d9%84-%d8%a7%d9%84%d8%b3%d9%81%d8%a7%d9%8a%d9%81/"
    	);
    	intent = new Intent(Intent.ACTION_VIEW, uri);
    	startActivity(intent);
    	break;
    	case 5:
			uri = 
    		Uri.parse(
    		"http://mycar-blog.example/2012/07/25/"+
    		"%d8%a7%d9%84%d8%aa%d9%88%d9%81%d9%8a%d8%b1-%d9%81%d9%8a-%d9%88%d9%82%d9%88%d8%af-%d8%a7"+
    		"%d9%84%d8%b3%d9%8a%d8%a7%d8%b1%d8%a9/"
    	);
    	intent = new Intent(Intent.ACTION_VIEW, uri);
    	startActivity(intent);
    	break;
    	case 6:
			uri = 
    		Uri.parse(
    		"http://mycar-blog.example/2012/07/25/"+
    		"%d8%a5%d8%ae%d8%aa%d9%8a%d8%a7%d8%b1-%d9%88%d8%aa%d8%af%d9%88%d9%8a%d8%b1-%d8%a5%d8%b7"+
    		"%d8%a7%d8%b1%d8%a7%d8%aa-%d8%a7%d9%84%d8%b3%d9%8a%d8%a7%d8%b1%d8%a9/"
    	);
    	intent = new Intent(Intent.ACTION_VIEW, uri);
    	startActivity(intent);
    	break;
    	case 7:
			uri = 
    		Uri.parse(
    		"http://mycar-blog.example/2012/07/25/"+
    		"%d8%aa%d8%a8%d8%af%d9%8a%d9%84-%d8%a7%d9%84%d8%a5%d8%b7%d8%a7%d8%b1-%d8%a7%d9%84%d8%a8"+
    		"%d9%86%d8%b4%d8%b1/"
    	);
    	intent = new Intent(Intent.ACTION_VIEW, uri);
    	startActivity(intent);
    	break;
    	case 8:
			uri = 
    		Uri.parse(
    		"http://mycar-blog.example/2012/07/25/"+
    		"%d8%a7%d9%84%d8%af%d8%ae%d8%a7%d9%86-%d8%a7%d9%84%d9%85%d9%86%d8%a8%d8%b9%d8%ab-%d9%85"+
    		"%d9%86-%d8%a7%d9%84%d8%b3%d9%8a%d8%a7%d8%b1%d8%a9/"
    	);
    	intent = new Intent(Intent.ACTION_VIEW, uri);
    	startActivity(intent);
    	break;
    	case 9:
			uri = 
    		Uri.parse(
    		"http://mycar-blog.example/2012/07/25/"+
    		"%d8%a7%d9%84%d8%b9%d9%86%d8%a7%d9%8a%d8%a9-%d8%a7%d9%84%d8%ae%d8%a7%d8%b1%d8%ac%d9%8a%d8"+
    		"%a9-%d8%a8%d8%b5%d8%a8%d8%ba-%d8%a7%d9%84%d8%b3%d9%8a%d8%a7%d8%b1%d8%a9/"
    	);
    	intent = new Intent(Intent.ACTION_VIEW, uri);
    	startActivity(intent);
    	break;
    	case 10:
			uri = 
    		Uri.parse(
    		"http://mycar-blog.example/2012/07/25/"+
    		"%d8%aa%d9%88%d8%b5%d9%8a%d9%84-%d8%a7%d9%84%d8%a8%d8%b7%d8%a7%d8%b1%d9%8a%d8%a9-%d9%85"+
    		"%d9%86-%d8%b3%d9%8a%d8%a7%d8%b1%d8%a9-%d8%a3%d8%ae%d8%b1%d9%89-%d8%a7%d9%84%d8%a5%d8%b4"+
    		"%d8%aa%d8%b1%d8%a7%d9%83/"
    	);
    	intent = new Intent(Intent.ACTION_VIEW, uri);
    	startActivity(intent);
    	break;
    	case 11:
			uri = 
    		Uri.parse(
    		"http://mycar-blog.example/2012/07/25/"+
    		"%d8%a7%d9%84%d8%b3%d9%8a%d8%a7%d8%b1%d8%a9-%d9%84%d8%a7-%d8%aa%d8%b9%d9%85%d9%84-%d8%af"+
    		"%d9%84%d9%8a%d9%84-%d8%a7%d9%84%d8%aa%d8%b4%d8%ae%d9%8a%d8%b5/"
    	);
    	intent = new Intent(Intent.ACTION_VIEW, uri);
    	startActivity(intent);
    	break;
    	case 12:
			uri = 
    		Uri.parse(
    		"http://mycar-blog.example/2012/07/25/"+
    		"%d8%b3%d8%ac%d9%84-%d8%b5%d9%8a%d8%a7%d9%86%d8%a9-%d9%88%d8%a5%d8%b5%d9%84%d8%a7%d8%ad"+
    		"-%d8%a7%d9%84%d8%b3%d9%8a%d8%a7%d8%b1%d8%a9/"
    	);
    	intent = new Intent(Intent.ACTION_VIEW, uri);
    	startActivity(intent);
    	break;
    	// Last title in values; its case, like the others, ends with break so only one article
    	// opens per click.
    	case 13:
			uri = 
    		Uri.parse(
    		"http://mycar-blog.example/2012/07/25/"+
    		"%d8%a7%d9%84%d8%a3%d8%af%d9%88%d8%a7%d8%aa-%d8%a7%d9%84%d9%88%d8%a7%d8%ac%d8%a8-%d8%aa"+
    		"%d9%88%d9%81%d8%b1%d9%87%d8%a7-%d9%81%d9%8a-%d8%a7%d9%84%d8%b3%d9%8a%d8%a7%d8%b1%d8%a9/"
    	);
    	intent = new Intent(Intent.ACTION_VIEW, uri);
    	startActivity(intent);
    	break;
		}
	}
}
