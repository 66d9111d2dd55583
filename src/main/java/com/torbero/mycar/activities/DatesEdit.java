/*
 * Shows date entries read through DBhelper in a list, adds one by name from a dialog and deletes
 * one after a long press, while an AndEngine scene plays a looping sprite and a ViewFlipper shows
 * speech lines. A scene timer fires every half second and posts doUpdateGUI to the UI-thread
 * Handler, which writes CurDialog one line at a time and then switches to NextDialog. OK, Error
 * and a scene tap replace CurDialog, reset TextPosition and play a finite sprite animation whose
 * finish callback restores the loop. Every database change ends with updateDisplay, which rebuilds
 * the lists and the adapter.
 */
package com.torbero.mycar.activities;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleLayoutGameActivity;
import org.andengine.util.debug.Debug;

public class DatesEdit extends SimpleLayoutGameActivity implements IAnimationListener, OnItemLongClickListener{

	/**
	 * Built and loaded in onCreateResources; HanBreathe is cut from it as a 5 by 3 grid, giving 15
	 * frames.
	 */
	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;
	private TiledTextureRegion HanBreathe;
	/**
	 * Holds this activity; the (IAnimationListener)mContext casts depend on that.
	 */
	Context mContext;
	AnimatedSprite Omar;
	ListView mListView;
	TextView FlipperText1,FlipperText2;
	private ViewFlipper mFlipper;

	private static final int CAMERA_WIDTH = 100;
	private static final int CAMERA_HEIGHT = 120;

	/**
	 * doUpdateGUI writes CurDialog line by line; once it runs out, NextDialog replaces it.
	 */
	private String[] CurDialog;
	private String[] NextDialog;
	private String[] WelcomeDialog={"يمكنك إضافة مواعيد جديدة" , "أو حذف المواعيد السابقة" , "وذلك بالضغط مطولا عليها"};
	private String[] TickleDialog={"هههههههه" , "توقف...هذا يدغدغ"};

	/**
	 * Applied to each line as it is written; reset to white when CurDialog is exhausted.
	 */
	int mColor=android.graphics.Color.WHITE;
	Handler handler  = new Handler();
	/**
	 * Counts timer ticks between flips; starting at 2 makes the first flip come after two ticks
	 * instead of four.
	 */
	int TextState =2;
	int TextPosition=0;
	



	/**
	 * DateName, DateDescription and DateValue stay parallel, one entry per row of allDate(); the
	 * adapter only shows DateName.
	 */
	DateAdapter adapter;
	ArrayList<String> DateName = new ArrayList<String>();
	ArrayList<Integer> DateDescription = new ArrayList<Integer>();
	ArrayList<Integer> DateValue = new ArrayList<Integer>();





	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Only bits in the mask argument change, so this clears FLAG_FULLSCREEN; the
		// force-not-fullscreen bit lies outside the mask.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContext=this;
		FlipperText1 = findViewById(R.id.flipper_text1);
		FlipperText2 = findViewById(R.id.flipper_text2);

		// Both start as the welcome lines, so they repeat until OK, Error or a tap changes
		// CurDialog.
		CurDialog=WelcomeDialog;
		NextDialog=WelcomeDialog;


		mFlipper = findViewById(R.id.flipper);

		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_out));

		mListView = findViewById(R.id.state_list);
		// Starts over the still-empty DateName; updateDisplay below replaces it.
		adapter=new DateAdapter();
		mListView.setAdapter(adapter);


		TextView AddDate = findViewById(R.id.add_state);

		AddDate.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {

				final Dialog dialog = new Dialog(mContext);
				dialog.setContentView(R.layout.dialo_add_date);
				dialog.setTitle("ادخال موعد جديد:");
				dialog.setCancelable(true);

				Button cancel_button = dialog.findViewById(R.id.cancel);
				Button button = dialog.findViewById(R.id.ok);
				final EditText NameEdit = dialog.findViewById(R.id.edit);
				((TextView)dialog.findViewById(R.id.username_view)).setText("اسم الموعد:");


				cancel_button.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();

					}
				});



				button.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						String strName = NameEdit.getText().toString();

						// Only the empty string is rejected; a name of spaces is accepted.
						if (strName.equals("")){
							Error(new String[] {"القيمة غير صالحة"});
						}
						else{

							DBhelper DBase = new DBhelper(mContext);
							// Only the name is supplied; the other fields are stored as empty
							// strings and 0.
							DBase.insertDate(strName,"","",0);
							DBase.close();
							OK(new String[] {"تم إضافة القيمة بنجاح"});
							dialog.cancel();
							updateDisplay();

						}
					}

				});

				dialog.show();


			}
		});



		updateDisplay();



	}



	@Override
	protected int getLayoutID() {
		return R.layout.edit_state_layout;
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

		/****************Bitmaps******************/

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		
		// The atlas must be built before load(); the 512 by 512 size has to fit the whole tiled
		// sheet.
		this.mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);


		this.HanBreathe = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "hannash_breathe_tiled.png", 5, 3);

		try {
			this.mBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource,BitmapTextureAtlas>(0,0,1));
			this.mBitmapTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}




	}


	@Override
	protected Scene onCreateScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		final Scene scene = new Scene();

		scene.setBackground(new Background(0.86328125f, 0.86328125f, 1));

		// Sized to the camera, so the sprite fills the whole 100 by 120 view.
		Omar=new AnimatedSprite(0,0,CAMERA_WIDTH, CAMERA_HEIGHT, HanBreathe, this.getVertexBufferObjectManager());
		scene.attachChild(Omar);
		// Frames 0 to 4 at 150 ms each, looping forever; onAnimationFinished restarts this same
		// loop.
		Omar.animate(new long[]{150, 150,150,150,150}, 0, 4,true);


		// The timer runs on the engine's update thread, so the view changes are posted to the
		// Handler, which belongs to the thread that built the activity.
		scene.registerUpdateHandler(new TimerHandler(500f/1000f, true, new ITimerCallback() 
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{
				handler.post(doUpdateGUI);
			}
		}));

		scene.setOnSceneTouchListener(new IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(
					Scene pScene, TouchEvent pSceneTouchEvent) {
				// Reacting only to the lift fires once per tap rather than on every move event.
				if (pSceneTouchEvent.isActionUp()) {
					// Frames 8 and 9 with a loop count of 5; the listener lets onAnimationFinished
					// bring back the breathing loop.
					Omar.animate(new long[]{150, 150}, 8, 9, 5,(IAnimationListener)mContext);
					// run() is synchronized on the same Runnable, so a tick never sees the new
					// CurDialog with the old TextPosition.
					synchronized (doUpdateGUI) {
						CurDialog=TickleDialog;
						TextPosition=0;
					}
				} 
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
		// Runs after the tap, OK and Error animations end; the restored loop and the welcome lines
		// follow once the current lines finish.
		Omar.animate(new long[]{150, 150,150,150,150}, 0, 4,true);
		NextDialog=WelcomeDialog;
	}

	void OK(String[] dialog){
		// Frames 12 to 14 with 250, 550 and 250 ms, the text turning green; TextPosition 0
		// restarts from the first line.
		Omar.animate(new long[]{250, 550,250}, 12, 14, 1,(IAnimationListener)mContext);
		CurDialog=dialog;
		mColor=android.graphics.Color.GREEN;
		TextPosition=0;
	}

	void Error(String[] dialog){

		// Frames 10 and 11 with 250 and 1000 ms, the text turning red.
		Omar.animate(new long[]{250, 1000}, 10, 11, 0, (IAnimationListener)mContext);
		CurDialog=dialog;
		mColor=android.graphics.Color.RED;
		TextPosition=0;
	}



	private Runnable doUpdateGUI = new Runnable() 
	{
		public synchronized void run() 
		{		

			// A line is written into FlipperText1 only while FlipperText2 is showing, then flipped
			// in; the next three ticks raise TextState 0 to 3 and the fourth flips it out, so each
			// line stays about 2 s at 500 ms per tick.
			if (TextPosition<CurDialog.length){
				if (mFlipper.getCurrentView().equals(FlipperText2)){

					FlipperText1.setText(CurDialog[TextPosition]);
					FlipperText1.setTextColor(mColor);
					TextPosition++;
					mFlipper.showNext();
				}
				else{
					if (TextState>2){
						mFlipper.showNext();
						TextState=0;
					}
					else TextState++;
				}
			}
			else
			{
				// After the last line the same four-tick wait applies, then CurDialog becomes
				// NextDialog and the color returns to white.
				if (TextState>2){
					TextPosition=0;
					CurDialog=NextDialog;
					mColor=android.graphics.Color.WHITE;
					mFlipper.showNext();
					TextState=0;
				}
				else TextState++;
			}

		}
	};


	/**
	 * Bound to whichever DateName list exists at construction, which is why updateDisplay builds a
	 * new adapter after reassigning the list.
	 */
	class DateAdapter extends ArrayAdapter<String> {
		DateAdapter() {
			super(DatesEdit.this, android.R.layout.simple_list_item_1,
					DateName); 
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row=convertView;
			// Recycled rows are reused; only new ones are inflated.
			if (row==null){	
				row=getLayoutInflater().inflate(R.layout.list_row_edit_date, null);
			}
			TextView name =row.findViewById(R.id.label);
			name.setText(DateName.get(position));
			return(row);
		}
	}



	void updateDisplay(){

		// Fresh lists are made rather than cleared, so the current adapter keeps its old list
		// until it is replaced.
		DateName = new ArrayList<String>();
		DateDescription = new ArrayList<Integer>();
		DateValue = new ArrayList<Integer>();
		DBhelper mDBase = new DBhelper(this);
		Cursor mCursor = mDBase.allDate();

		// On an empty cursor isAfterLast is true at once, leaving all three lists empty.
		mCursor.moveToFirst();
		while (!mCursor.isAfterLast()) {

			// Columns 1–3 of allDate() are the date's name, description and value, in that order.
			DateName.add(mCursor.getString(1));
			DateDescription.add(mCursor.getInt(2));
			DateValue.add(mCursor.getInt(3));
			mCursor.moveToNext();
		}

		mCursor.close();
		mDBase.close();
		mListView = findViewById(R.id.state_list);
		// Set on every refresh; setting it again just replaces the same listener.
		mListView.setOnItemLongClickListener(this);

		mListView.setClickable(true);
		// Must come after DateName is reassigned and filled; an older adapter would keep showing
		// the old list.
		adapter=new DateAdapter();

		mListView.setAdapter(adapter);

	}





	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.dialog_delete);
		dialog.setTitle("هل تريد حذف القيمة؟");
		dialog.setCancelable(true);

		Button cancel_button = dialog.findViewById(R.id.cancel);
		cancel_button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();

			}
		});

		Button button = dialog.findViewById(R.id.ok);
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				DBhelper DBase = new DBhelper(mContext);
				Cursor mCursor = DBase.allDate();
				mCursor.moveToPosition(position);
				// Column 0 of allDate() is passed to deleteRowDate as the row's key.
				DBase.deleteRowDate(mCursor.getInt(0));
				mCursor.close();
				DBase.close();
				OK(new String[] {"تم حذف القيمة بنجاح"});
				dialog.cancel();
				// Rebuilds the list so the deleted row disappears.
				updateDisplay();
			}

		});

		dialog.show();
		// Returning true consumes the long press so no click follows it.
		return true;
	}





}
