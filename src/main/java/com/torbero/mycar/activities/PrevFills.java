/*
 * Shows the saved fuel fills newest first in a list and runs an AndEngine scene in which an
 * animated sprite and a two-line text flipper give hints and feedback. A long press on a row asks
 * for confirmation, deletes the matching row through DBhelper, then rebuilds the list. A 0.5 s
 * engine timer posts doUpdateGUI to the UI thread, and that runnable walks CurDialog one line at a
 * time. Touches, OK and Error swap CurDialog, while onAnimationFinished restores the breathing
 * loop and queues the welcome text as NextDialog.
 */
package com.torbero.mycar.activities;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.AdapterView.OnItemLongClickListener;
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
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleLayoutGameActivity;
import org.andengine.util.debug.Debug;

public class PrevFills extends SimpleLayoutGameActivity implements IAnimationListener , OnItemLongClickListener {

	ListView mListView;
	ArrayList<String> KM;
	ArrayList<String> date;
	ArrayList<String> type;
	ArrayList<String> value;
	FillAdapter adapter;
	Context mContext;

	AnimatedSprite Omar;
	private TiledTextureRegion HanBreathe;
	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;
	private static final int CAMERA_WIDTH = 100;
	private static final int CAMERA_HEIGHT = 120;

	private ViewFlipper mFlipper;
	TextView FlipperText1 ;
	TextView FlipperText2 ;
	/**
	 * CurDialog is the text being shown, and TextPosition indexes its next line; NextDialog
	 * replaces it once every line has been shown.
	 */
	private String[] CurDialog;
	private String[] NextDialog;
	private String[] WelcomeDialog = {"لحذف العملية من السجل" , "اضغط مطولا عليها " };	
	private String[] TickleDialog = {"هههههههه" , "توقف...هذا يدغدغ"};
	int mColor = Color.WHITE;
	Handler handler = new Handler();
	/**
	 * Counts timer ticks a line has stayed on screen. Starting at 2, the first wait on
	 * FlipperText1 lasts only one extra tick.
	 */
	int TextState = 2;
	int TextPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With FULLSCREEN as the mask, only that bit is changed, and it is cleared because the
		// flags value does not contain it.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContext = this;
		// The views are looked up only after super.onCreate, which installs the layout from
		// getLayoutID.
		FlipperText1 = findViewById(R.id.flipper_text1);
		FlipperText2 = findViewById(R.id.flipper_text2);
		CurDialog = WelcomeDialog;
		NextDialog = WelcomeDialog;
		mFlipper = findViewById(R.id.flipper) ;
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_out));
		updateDisplay();
	}

	@Override
	protected int getLayoutID() {
		return R.layout.prev_fills_layout;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		final Camera camera = new Camera(0, 0 , CAMERA_WIDTH, CAMERA_HEIGHT);
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
	}

	@Override
	protected void onCreateResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		this.mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The sheet is cut into 5 columns by 3 rows, giving frames 0 to 14: breathing uses 0-4,
		// tickle 8-9, Error 10-11 and OK 12-14.
		this.HanBreathe = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "hannash_breathe_tiled.png", 5, 3);

		try 
		{
			// The atlas must be built before load, or the tiled region has no place on the
			// texture.
			this.mBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.mBitmapTextureAtlas.load();
		} 
		catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) 
		{
			Debug.e(e);
		}
	}

	@Override
	protected Scene onCreateScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		Scene scene = new Scene();
		scene.setBackground(new Background(0.86328125f, 0.86328125f, 1.0f));
		Omar = new AnimatedSprite(0f, 0f, 100f, 120f, this.HanBreathe, this.getVertexBufferObjectManager());

		scene.attachChild(Omar);
		Omar.animate(new long[]{150,150,150,150,150}, 0, 4, true);
		// The timer fires on the engine's update thread, so the text work is posted through the
		// Handler, created on the UI thread, to touch the views safely.
		scene.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				handler.post(doUpdateGUI);
			}
		}));
		scene.setOnSceneTouchListener(new IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				if(pSceneTouchEvent.isActionUp()) {
					// Plays frames 8 and 9 for five loops; the activity, as listener, gets
					// onAnimationFinished afterwards.
					Omar.animate(new long[]{150,150},8,9,5,(IAnimationListener) mContext);
					// Locks the same object that the synchronized run method uses, so the dialog
					// and position change together between ticks.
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
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite,int pInitialLoopCount) {}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,int pOldFrameIndex, int pNewFrameIndex) {}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,int pRemainingLoopCount, int pInitialLoopCount) {}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		Omar.animate(new long[]{150,150,150,150,150}, 0, 4, true);
		// Once the current dialog runs out, the flipper falls back to the welcome text.
		NextDialog = WelcomeDialog;
	}

	void OK(String[] dialog) {
		Omar.animate(new long[]{250,550,250},12,14,1,(IAnimationListener) mContext);
		CurDialog = dialog;
		mColor = Color.GREEN;
		TextPosition = 0;
	}

	void Error(String[] dialog) {
		// A loop count of 0 plays frames 10-11 a single time before onAnimationFinished.
		Omar.animate(new long[]{250,1000},10,11,0,(IAnimationListener) mContext);
		CurDialog = dialog;
		mColor = Color.RED;
		TextPosition = 0;
	}

	private Runnable doUpdateGUI = new Runnable() {
		@Override
		public synchronized void run() {
			// When FlipperText2 is showing, the next line is written into FlipperText1 and shown
			// at once. While FlipperText1 is showing, TextState counts 0, 1, 2, 3, and on the
			// fourth tick, about 2 s, the flipper moves on.
			if (TextPosition < CurDialog.length) {//same dialog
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
			}
			else {//different dialog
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

	private void updateDisplay() {
		// Each call builds fresh lists and a fresh adapter, so a rebuild after a delete drops the
		// old data.
		KM = new ArrayList<String>();
		date = new ArrayList<String>();
		value = new ArrayList<String>();
		type = new ArrayList<String>();

		DBhelper mDBase = new DBhelper(this);
		Cursor fill_Cursor = mDBase.allGas();
		// On an empty table isBeforeFirst is already true, so the loop is skipped and the list
		// stays empty.
		fill_Cursor.moveToLast();

		// Walking from the last cursor row backwards puts the last row returned by allGas at list
		// position 0. Columns 4, 2 and 3 fill KM, date and value at matching indexes.
		while (!fill_Cursor.isBeforeFirst()) {
			KM.add(fill_Cursor.getString(4));
			date.add(fill_Cursor.getString(2));
			value.add(fill_Cursor.getInt(3) + "");
			fill_Cursor.moveToPrevious();
		}

		fill_Cursor.close();
		mDBase.close();

		mListView = findViewById(R.id.prev_fills);
		mListView.setOnItemLongClickListener(this);
		adapter = new FillAdapter();
		mListView.setAdapter(adapter);
	}

	class FillAdapter extends ArrayAdapter<String> {
		FillAdapter() {
			// The adapter's count comes from KM, and getView reads date and value at the same
			// index, so the three lists must stay the same length.
			super(PrevFills.this, android.R.layout.simple_list_item_1, KM);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;

			// Rows are inflated only when no recycled view is offered. Otherwise the old row's
			// text views are overwritten.
			if (row == null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.prev_fills_listrow, null);
			}

			String Cur = KM.get(position);
			String Date = date.get(position);
			String Value = value.get(position);

			TextView label = row.findViewById(R.id.label);
			label.setText("العداد عند التعبئة: "	+ Cur);

			TextView date = row.findViewById(R.id.date);
			date.setText(	Date);

			TextView value = row.findViewById(R.id.value);
			value.setText(Value+" لتر ");

			return (row);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,final long id) {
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

		Button b = dialog.findViewById(R.id.ok);
		b.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				DBhelper DBase = new DBhelper(mContext);
				Cursor mCursor = DBase.allGas();
				// the list shows the rows in reverse order
				mCursor.moveToPosition((int) (DBase.countGas()- position- 1));
				// With 5 rows, list position 0 maps to cursor position 5 - 0 - 1 = 4, the last
				// row. Column 0 of that row is the key passed to deleteRowGas.
				DBase.deleteRowGas(mCursor.getInt(0));
				mCursor.close();
				DBase.close();
				// Plays the OK animation with a green message, then reloads the list so positions
				// match the table again.
				OK(new String[] {"تم حذف العملية بنجاح"});
				dialog.cancel();
				updateDisplay();
			}
		});

		dialog.show();
		
		// Returning true consumes the long press, so no ordinary click follows.
		return true;
	}

}
