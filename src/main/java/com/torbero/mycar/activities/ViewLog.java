/*
 * Shows one stored log row, picked by a position passed in the starting intent, across nine text
 * views. Empty strings are shown when no position is given. An AndEngine scene loops a breathing
 * animation. A half-second timer posts doUpdateGUI to the UI thread, and that runnable steps the
 * current dialog lines through a two-view ViewFlipper. Tapping the scene switches to another
 * dialog and a short animation. When that animation ends, onAnimationFinished restores the
 * breathing loop. CurDialog, TextPosition and TextState are shared between the engine's touch
 * handler and the UI runnable.
 */
package com.torbero.mycar.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.torbero.mycar.R;
import com.torbero.mycar.database.DBhelper;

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

public class ViewLog extends SimpleLayoutGameActivity implements IAnimationListener {

	Context mContext;
	
	TextView NameEdit;
	TextView DateEdit;
	TextView ValueEdit;
	TextView KMEdit;
	TextView DiscEdit;
	TextView PlaceEdit;
	TextView PieceEdit;
	TextView WarrantyEdit; 
	TextView NotesEdit; 
	
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 100;
	private static final int CAMERA_HEIGHT = 120;
	
	// ===========================================================
	// Fields
	// ===========================================================

	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;
	private TiledTextureRegion HanBreathe;
	AnimatedSprite Omar;
	
	/**
	 * CurDialog is the array being shown. NextDialog replaces it once every line has been shown.
	 */
	private String[] CurDialog, NextDialog;
	private String[] WelcomeDialog = {"هذا الجدول يعرض تفاصيل العملية", "والمربعات الفارغة هي القيم التي", "لم يتم إدخالها عند إدخال العملية"};
	private String[] TickleDialog = {"هههههههه", "توقف...هذا يدغدغ"};
	/**
	 * Colour applied to each new line. It is reset to white when the dialog wraps round.
	 */
	int mColor=Color.WHITE;
	
	/**
	 * Created during field setup on the main thread, so runnables posted to it run on the UI
	 * thread.
	 */
	Handler handler = new Handler();
	/**
	 * TextState counts timer ticks while a line is held on screen. TextPosition indexes the next
	 * line of CurDialog.
	 */
	int TextState = 2, TextPosition = 0;
	private String NameString = "", DateString = "", ValueString = "", KMString = "", DiscString = "", PlaceString = "", PieceString = "", WarrantyString = "", NotesString = "";

	private ViewFlipper mFlipper;
	TextView FlipperText1, FlipperText2;
	
	/**
	 * Runs every 0.5 seconds. When FlipperText2 is showing, the next line goes into FlipperText1
	 * and the flipper shows it. Otherwise the tick only counts, and after three counted ticks the
	 * fourth flips back and resets the count.
	 */
	private Runnable doUpdateGUI = new Runnable() {
		// Synchronized on the runnable itself, which is the same lock the touch listener takes
		// while it swaps the dialog.
		public synchronized void run() {
			if(TextPosition<CurDialog.length) {
				if(mFlipper.getCurrentView().equals(FlipperText2)) {
					FlipperText1.setText(CurDialog[TextPosition]);
					FlipperText1.setTextColor(mColor);
					TextPosition++;
					mFlipper.showNext();
				}
				else {
					if(TextState>2) {
						mFlipper.showNext();
						TextState = 0;
					}
					else TextState++;
				}
			}
			else {
				if(TextState>2) {
					TextPosition = 0;
					CurDialog = NextDialog;
					mColor=Color.WHITE;
					mFlipper.showNext();
					TextState = 0;
				}
				else TextState++;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);    	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  

		Intent startingIntent = getIntent();
		int position = -1;
		if(startingIntent!=null){
			// The index is read from a bundle stored under Intent.EXTRA_INTENT. With no bundle,
			// the index stays -1.
			Bundle b = startingIntent.getBundleExtra(Intent.EXTRA_INTENT);
			if(b==null) position = -1;
			else position = b.getInt("position");
		}			
		
		mContext=this;
		FlipperText1 = findViewById(R.id.flipper_text1);
		FlipperText2 = findViewById(R.id.flipper_text2);
		CurDialog = WelcomeDialog;
		NextDialog = WelcomeDialog;
		mFlipper = this.findViewById(R.id.flipper);
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_out));

    	NameEdit = findViewById(R.id.name_edit);
		DateEdit = findViewById(R.id.date_edit);
		ValueEdit = findViewById(R.id.value_edit);
		KMEdit = findViewById(R.id.km_edit);
		DiscEdit = findViewById(R.id.disc_edit);
		PlaceEdit = findViewById(R.id.place_edit);
		PieceEdit = findViewById(R.id.piece_edit);
		WarrantyEdit = findViewById(R.id.warranty_edit);
		NotesEdit = findViewById(R.id.notes_edit);
		
		// Only a non-negative index loads a row. Otherwise every field keeps its empty default.
		if (position >= 0) {
	    	DBhelper DBase = new DBhelper(mContext);
			Cursor mCursor = DBase.allLog();
			mCursor.moveToPosition(position);
			
			// Columns 1 to 9 map in order to the nine views. Value and odometer are read as ints
			// and turned into text.
			NameString = mCursor.getString(1);
			DateString = mCursor.getString(2);
			ValueString = mCursor.getInt(3)+"";
			KMString = mCursor.getInt(4)+"";
			DiscString = mCursor.getString(5);
			PlaceString = mCursor.getString(6);
			PieceString = mCursor.getString(7);
			WarrantyString = mCursor.getString(8);
			NotesString = mCursor.getString(9);
			
			mCursor.close();
			DBase.close();
		}
		
		NameEdit.setText(NameString);
		DateEdit.setText(DateString);
		ValueEdit.setText(ValueString);
		KMEdit.setText(KMString);
		DiscEdit.setText(DiscString);
		PlaceEdit.setText(PlaceString);
		PieceEdit.setText(PieceString);
		WarrantyEdit.setText(WarrantyString);
		NotesEdit.setText(NotesString);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.view_log;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
	}

	@Override
	protected void onCreateResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A 5-by-3 tiled asset gives frames 0 to 14, which are used by the breathing, tickle,
		// Error and other animations below.
		this.mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);		
		this.HanBreathe = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "hannash_breathe_tiled.png", 5, 3);

		try {
			this.mBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
			this.mBitmapTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	@Override
	protected Scene onCreateScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		final Scene scene = new Scene();
		scene.setBackground(new Background(0.86328125f, 0.86328125f, 1.0f));

		// The sprite fills the whole 100 by 120 camera.
		Omar = new AnimatedSprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.HanBreathe, this.getVertexBufferObjectManager());
		scene.attachChild(Omar);
		// Frames 0 to 4 at 150 ms each, looping with no end and no listener.
		Omar.animate(new long[]{150, 150, 150, 150, 150}, 0, 4, true);

		scene.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				// The engine timer does not run on the UI thread, so the flipper update is handed
				// to the UI handler.
				handler.post(doUpdateGUI);
			}
		}));

		scene.setOnSceneTouchListener(new IOnSceneTouchListener() {

			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				if(pSceneTouchEvent.isActionUp()) {
					// On release, frames 8 and 9 play with a loop count of 5. The activity is the
					// listener, so the breathing loop comes back when they end.
					Omar.animate(new long[] {150, 150}, 8, 9, 5, (org.andengine.entity.sprite.AnimatedSprite.IAnimationListener) mContext);
					// Swaps to the tickle lines from the first line under the runnable's lock, so
					// a running tick never sees the new array with an old position.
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
		// Resumes the endless breathing loop and sets the dialog that follows the current one back
		// to the welcome lines.
		Omar.animate(new long[]{150, 150, 150, 150, 150}, 0, 4, true);
		NextDialog = WelcomeDialog;
	}
	
	@SuppressWarnings("unused")
	void OK(String[] dialog) {
		Omar.animate(new long[]{250, 550, 250}, 12,14,1, (IAnimationListener) mContext);
		CurDialog = dialog;
		mColor = Color.GREEN;
		TextPosition = 0;
	}
	
	/**
	 * Plays frames 10 and 11 with a loop count of 0 and shows the given lines in red from the
	 * first line. Once the lines run out, the next dialog returns in white.
	 */
	void Error(String[] dialog) {
		Omar.animate(new long[]{250,1000}, 10,11,0, (IAnimationListener) mContext);
		CurDialog = dialog;
		mColor = Color.RED;
		TextPosition = 0;
	}
}
