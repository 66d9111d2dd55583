/*
 * Shows a maintenance log as a list, newest first, next to an AndEngine character that speaks
 * lines through a text flipper. The engine calls onCreateEngineOptions, onCreateResources and
 * onCreateScene in turn. A half-second scene timer posts doUpdateGUI to the UI thread, which steps
 * through CurDialog and then falls back to NextDialog. Touching the scene, OK and Error each swap
 * in a new dialog with a short animation, and onAnimationFinished restores the breathing loop.
 * updateDisplay rebuilds the list from DBhelper on create, on resume and after each delete; list
 * positions map to cursor rows in reverse.
 */
package com.torbero.mycar.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.torbero.mycar.R;
import com.torbero.mycar.database.DBhelper;

import java.util.ArrayList;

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

public class Maintenance extends SimpleLayoutGameActivity implements IAnimationListener, OnItemClickListener, android.widget.AdapterView.OnItemLongClickListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 100;
	/**
	 * The ratio resolution policy keeps this 100:120 aspect, and the sprite is sized to fill
	 * exactly this area.
	 */
	private static final int CAMERA_HEIGHT = 120;

	// ===========================================================
	// Fields
	// ===========================================================

	Context mContext;
	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;
	/**
	 * Holds 15 frames (5 columns by 3 rows, indices 0 to 14): 0-4 are breathing, 8-9 are used on
	 * touch, 10-11 by Error and 12-14 by OK.
	 */
	private TiledTextureRegion HanBreathe;

	private String[] WelcomeDialog = new String[]{"تنصح كافة الوكالات بالاحتفاظ بسجل الصيانة","من أجل معرفة مصدر وحالة كل قطعة","لحذف العملية من السجل","اضغط مطولا عليها "};
	private String[] TickleDialog = new String[]{"هههههههه","توقف...هذا يدغدغ",};
	/**
	 * CurDialog is being shown line by line; when it runs out, doUpdateGUI copies NextDialog into
	 * it.
	 */
	private String[] CurDialog, NextDialog;
	/**
	 * Colour applied to each line as it is written; doUpdateGUI resets it to white when it moves
	 * to NextDialog.
	 */
	int mColor = Color.WHITE;

	AnimatedSprite Omar;
	Handler handler = new Handler();
	private ViewFlipper mFlipper;
	TextView FlipperText1, FlipperText2;
	/**
	 * TextPosition indexes the next line of CurDialog; TextState counts timer ticks while a line
	 * stays visible.
	 */
	int TextState = 2, TextPosition = 0;

	/**
	 * These three parallel lists are filled together in updateDisplay and must stay the same
	 * length, since LogAdapter reads all three at one position.
	 */
	ArrayList<String> LogName = new ArrayList<String>();
	ArrayList<String> LogDate = new ArrayList<String>();
	ArrayList<Integer> LogValue = new ArrayList<Integer>();

	ListView mListView;
	LogAdapter adapter;

	@Override
	public void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// Only bits inside the FULLSCREEN mask change, and the given value has none of them, so
		// this clears fullscreen and keeps the status bar visible although the engine options ask
		// for fullscreen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContext = this;

		// These lookups work because super.onCreate has already set the layout from getLayoutID.
		FlipperText1 = findViewById(R.id.flipper_text1);
		FlipperText2 = findViewById(R.id.flipper_text2);
		CurDialog = WelcomeDialog;
		NextDialog = WelcomeDialog;

		//viewFlipper for showing text
		mFlipper = findViewById(R.id.flipper);

		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_out));

		TextView AddLog = findViewById(R.id.add_log);

		AddLog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, NewLog.class);
				mContext.startActivity(intent);

			}
		});	

		// onResume runs right after this as well, so the list is built twice on first start.
		updateDisplay();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected int getLayoutID() {
		return R.layout.maintenance_layout;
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
		this.mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.HanBreathe = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "hannash_breathe_tiled.png", 5, 3);

		try {
			// If building fails, the exception is only logged and load is skipped, leaving
			// HanBreathe without loaded pixels.
			this.mBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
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

		Omar = new AnimatedSprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, HanBreathe, this.getVertexBufferObjectManager());
		scene.attachChild(Omar);

		// Loops frames 0 to 4 at 150 ms each until another animate call replaces it.
		Omar.animate(new long[]{150,150,150, 150,150}, 0, 4, true);

		scene.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				// The timer fires on the engine thread, so view changes are posted to the UI
				// thread through the Handler made when the activity was created.
				handler.post(doUpdateGUI);
			}
		}));

		scene.setOnSceneTouchListener(new IOnSceneTouchListener()
		{
			@Override
			public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent)
			{
				if (pSceneTouchEvent.isActionUp())
				{

					// Plays frames 8 and 9 with a loop count of 5; passing the activity as
					// listener lets onAnimationFinished restore breathing afterwards.
					Omar.animate(new long[]{150,150}, 8, 9, 5, (IAnimationListener) mContext);
					// run is a synchronized method of the same Runnable, so this lock keeps the
					// dialog switch from landing in the middle of a tick.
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
	public void onAnimationStarted(final AnimatedSprite pAnimatedSprite, final int pInitialLoopCount) {

	}

	@Override
	public void onAnimationFrameChanged(final AnimatedSprite pAnimatedSprite, final int pOldFrameIndex, final int pNewFrameIndex) {

	}

	@Override
	public void onAnimationLoopFinished(final AnimatedSprite pAnimatedSprite, final int pRemainingLoopCount, final int pInitialLoopCount) {

	}

	@Override
	public void onAnimationFinished(final AnimatedSprite pAnimatedSprite) {
		Omar.animate(new long[]{150,150,150, 150,150}, 0, 4, true);
		// Later ticks fall back to the welcome lines once the current dialog is used up.
		NextDialog = WelcomeDialog;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	void OK(String[] dialog){
		// Plays frames 12 to 14 once; the dialog restarts from its first line in green.
		Omar.animate(new long[]{250,550,250}, 12, 14, 1, (IAnimationListener) mContext);
		CurDialog = dialog;
		mColor = Color.GREEN;
		TextPosition = 0;
	}

	void Error(String[] dialog){
		// Error shows its lines in red, while its frames 10-11 play with a loop count of 0.
		Omar.animate(new long[]{250,1000}, 10, 11, 0, (IAnimationListener) mContext);
		CurDialog = dialog;
		mColor = Color.RED;
		TextPosition = 0;
	}

	private Runnable doUpdateGUI = new Runnable() {
		public synchronized void run() {
			if (TextPosition < CurDialog.length ){
				// A new line is written only while FlipperText2 is showing: FlipperText1 gets the
				// text and is flipped in. Once it is visible, the else branches leave it up for
				// several ticks: TextState climbs 0, 1, 2, 3 and on the next tick flips away and
				// resets, about two seconds at 0.5 s per tick.
				if (mFlipper.getCurrentView().equals(FlipperText2)) {
					FlipperText1.setText(CurDialog[TextPosition]);
					FlipperText1.setTextColor(mColor);
					TextPosition++;
					mFlipper.showNext();

				}
				else	if (TextState > 2){
					mFlipper.showNext();
					TextState = 0;
				}
				else {TextState++;}
			}
			else	
				if (TextState > 2){
					TextPosition = 0;
					CurDialog = NextDialog;
					mColor = Color.WHITE;
					mFlipper.showNext();
					TextState = 0;
				}
				else {TextState++;}
		}
	};

	void updateDisplay(){

		// Fresh lists are built on each call, and a new adapter is made below. An existing adapter
		// would keep pointing at the old LogName list.
		LogName = new ArrayList<String>();
		LogDate = new ArrayList<String>();
		LogValue = new ArrayList<Integer>();
		DBhelper mDBase = new DBhelper(this);
		// Rows are read from last to first, so list index 0 is the last cursor row. For an empty
		// cursor isBeforeFirst is already true and no rows are read. Columns 1, 2 and 3 hold name,
		// date and value.
		Cursor mCursor = mDBase.allLog();
		mCursor.moveToLast();
		while(!mCursor.isBeforeFirst()){
			LogName.add(mCursor.getString(1));
			LogDate.add(mCursor.getString(2));
			LogValue.add(mCursor.getInt(3));
			mCursor.moveToPrevious();
		}
		mCursor.close();
		mDBase.close();

		mListView = findViewById(R.id.log_list);
		mListView.setOnItemLongClickListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setClickable(true);
		adapter = new LogAdapter();
		mListView.setAdapter(adapter);
	}	

	@Override
	public void onResume(){
		super.onResume();
		// Also refreshes the list after returning from NewLog or ViewLog.
		updateDisplay();
	}

	class LogAdapter extends ArrayAdapter<String> {
		LogAdapter() {
			// The row count comes from LogName, the list this adapter was built on.
			super(Maintenance.this, android.R.layout.simple_list_item_1,LogName);
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View row=convertView;

			// Recycled rows are reused; a row is inflated only when none is offered.
			if(row==null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.list_row_log, null);
			}

			((TextView) row.findViewById(R.id.label)).setText(LogName.get(position));
			((TextView) row.findViewById(R.id.value)).setText(String.valueOf(LogValue.get(position)));
			((TextView) row.findViewById(R.id.date)).setText(LogDate.get(position));

			return row;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {

		Bundle bundle = new Bundle();
		// Undoes the reversed order: with 3 entries, tapping index 0 sends position 2, the last
		// cursor row.
		bundle.putInt("position", (LogName.size()-index-1));

		Intent intent = new Intent(mContext, ViewLog.class)
		.putExtra(Intent.EXTRA_INTENT, bundle);
		mContext.startActivity(intent);
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View v, final int position, long id) {

		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.dialog_delete);
		dialog.setTitle("هل تريد حذف القيمة؟");
		dialog.setCancelable(true);


		Button cancel_button = dialog.findViewById(R.id.cancel);
		cancel_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		Button ok_button = dialog.findViewById(R.id.ok);
		ok_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DBhelper DBase = new DBhelper(mContext);
				Cursor mCursor = DBase.allLog();
				// Maps the reversed list position to a cursor row as onItemClick does, then
				// deletes by the id in column 0. For example, with 5 rows, position 0 becomes
				// cursor row 4.
				mCursor.moveToPosition((int) ((DBase.countLog())-position-1));
				DBase.deleteRowLog(mCursor.getInt(0));

				mCursor.close();
				DBase.close();
				OK(new String[]{"تم حذف العملية بنجاح"});
				dialog.cancel();
				// Rebuilds the lists so the list and its positions match the table after the
				// delete.
				updateDisplay();
			}
		});



		dialog.show();
		// Returning true consumes the long press, so onItemClick is not triggered as well.
		return true;
	}
}
