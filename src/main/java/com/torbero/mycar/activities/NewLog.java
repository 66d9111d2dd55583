/*
 * Shows a form for entering a maintenance log entry, with an AndEngine scene above it in which an
 * animated sprite sits beside a two-text ViewFlipper that shows dialog lines. A repeating 0.5 s
 * scene timer posts doUpdateGUI to the UI thread, and each run steps through CurDialog one line at
 * a time. Tapping the scene, saving, or failing validation each replace CurDialog, the text colour
 * and the sprite animation. When a finite animation ends, onAnimationFinished restores the looping
 * idle frames. The date button's picker fills DateString, which insertLog requires before it
 * writes a row through DBhelper.
 */
package com.torbero.mycar.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.torbero.mycar.R;
import com.torbero.mycar.database.DBhelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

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

public class NewLog extends SimpleLayoutGameActivity implements AnimatedSprite.IAnimationListener{

	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;
	/**
	 * Logical camera size in scene units; the sprite is stretched to fill all of it, and
	 * RatioResolutionPolicy keeps this 100:120 aspect on screen.
	 */
	private static final int CAMERA_WIDTH = 100;
    private static final int CAMERA_HEIGHT = 120;
    private TiledTextureRegion HanBreathe;
    
    private String WelcomeDialog[] = {
    		"أدخل معلومات الصيانة هنا",
    		"إن القيم الثلاثة الأولى إجبارية"
    };
    
    private String TickleDialog[] = {
    		"هههههههه",
    		"توقف...هذا يدغدغ"
    };
    
    AnimatedSprite Omar;
    
	Context mContext;
	
	/**
	 * Colour used for the next line written to FlipperText1: OK sets green, Error sets red, and a
	 * dialog restart sets white.
	 */
	int mColor = Color.WHITE;
	
	/**
	 * Counts timer ticks while a line stays visible; starting at 2 makes the very first wait one
	 * tick long instead of four.
	 */
	int TextState = 2;
	
	/**
	 * Index of the next line of CurDialog to show; every place that swaps CurDialog resets it to 0
	 * so the new dialog starts at its first line.
	 */
	int TextPosition = 0;
	TextView FlipperText1;
	TextView FlipperText2;
	private String CurDialog[];
	/**
	 * Dialog that CurDialog becomes once its last line has been shown; onCreate and
	 * onAnimationFinished set it to the welcome lines.
	 */
	private String NextDialog[];
	private ViewFlipper mFlipper;
	
	/**
	 * Built while the activity is constructed, so it posts to the main thread; the engine timer
	 * callback runs off that thread and needs this to touch views.
	 */
	Handler handler=new Handler();
	private Runnable doUpdateGUI = new Runnable() {
	    // Locks on the Runnable itself, the same monitor the touch listener takes when it swaps
	    // CurDialog and TextPosition.
	    public synchronized void run() {
	    	if(TextPosition < CurDialog.length){
	    		// FlipperText2 showing means the previous line has been flipped away, so the next
	    		// line goes into FlipperText1 and is flipped in.
	    		if(mFlipper.getCurrentView().equals(FlipperText2)){
		    		FlipperText1.setText(CurDialog[TextPosition]);
		    		FlipperText1.setTextColor(mColor);
		    		TextPosition++;
		    		mFlipper.showNext();
	    		}else{
	    			// Otherwise a line is on screen: ticks run TextState 0→1→2→3, and the fourth
	    			// tick flips away, so a line stays about 2 s.
	    			if(TextState > 2){
		    			mFlipper.showNext();
		    			TextState = 0;
		    		}else
		    			TextState++;
	    		}
	    	}else{
	    		// After the last line and the same wait, the dialog restarts from NextDialog in
	    		// white.
	    		if(TextState > 2){
	    			TextPosition = 0;
	    			CurDialog = NextDialog;
	    			mColor = Color.WHITE;
		    		mFlipper.showNext();
	    			TextState = 0;
	    		}else
	    			TextState++;
	    	}
	    }
	};
	
	private int mYear;
	private int mMonth;
	private int mDay;
	
	private Button SaveButton;
	private Button DateEdit;
	
	private String DateString = "";
	
	EditText NameEdit;
	EditText ValueEdit;
	EditText KMEdit;
	EditText DiscEdit;
	EditText PlaceEdit;
	EditText PieceEdit;
	EditText WarrantyEdit;
	EditText NotesEdit;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Only bits in the mask (FULLSCREEN) change, so this clears full-screen mode and keeps the
	    // status bar above the form.
	    getWindow().setFlags( LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN );
	    mContext = this;
	    
	    this.mFlipper = this.findViewById(R.id.flipper);
	    CurDialog = WelcomeDialog;
	    NextDialog = WelcomeDialog;
	    FlipperText1 = this.findViewById(R.id.flipper_text1);
	    FlipperText2 = this.findViewById(R.id.flipper_text2);
	    this.mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.push_up_in));
		this.mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_up_out));
		
		// The picker opens on today; these fields are never updated after a pick, so reopening it
		// starts on today again.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		
		// The save action is bound to the view whose id is title.
		SaveButton = this.findViewById(R.id.title);
		DateEdit = this.findViewById(R.id.date_edit);
		NameEdit = this.findViewById(R.id.name_edit);
		ValueEdit = this.findViewById(R.id.value_edit);
		KMEdit = this.findViewById(R.id.km_edit);
		DiscEdit = this.findViewById(R.id.disc_edit);
		PlaceEdit = this.findViewById(R.id.place_edit);
		PieceEdit = this.findViewById(R.id.piece_edit);
		WarrantyEdit = this.findViewById(R.id.warranty_edit);
		NotesEdit = this.findViewById(R.id.notes_edit);
		
		SaveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				insertLog();
			}
		});
		
		DateEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				insertDate();
			}
		});

	}

	
	@Override
	protected int getLayoutID()
	{
		return R.layout.new_log;
	}

	@Override
	protected int getRenderSurfaceViewID()
	{
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
	}

	@Override
	protected void onCreateResources()
	{
		// Texture
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A 512×512 atlas with premultiplied alpha; everything the sprite needs is packed into it.
		this.mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The sheet is cut into 5 columns × 3 rows, giving tiles 0–14: idle uses 0–4, tickle 8–9,
		// Error 10–11, OK 12–14.
		HanBreathe = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "hannash_breathe_tiled.png", 5, 3);
		
		try
		{
			// Regions must be packed by build before load uploads the atlas; a packing failure is
			// only logged and scene creation still goes on.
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
		// Log
		this.mEngine.registerUpdateHandler(new FPSLogger());

		final Scene mScene = new Scene();
		mScene.setBackground(new Background(0.86328125f, 0.86328125f, 1));
		Omar = new AnimatedSprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, HanBreathe, this.getVertexBufferObjectManager());
		mScene.attachChild(Omar);
		// Idle animation: tiles 0 to 4 at 150 ms each, looping forever, so it never calls the
		// listener.
		Omar.animate(new long[]{150, 150, 150, 150, 150}, 0, 4, true);
		
		// Repeating half-second timer that drives the dialog; it only posts the update, because
		// view changes must run on the UI thread.
		mScene.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback()
		{                     
		    @Override
		    public void onTimePassed(final TimerHandler pTimerHandler)
		    {                        
		    	handler.post(doUpdateGUI);
		    }
		}));
		
		mScene.setOnSceneTouchListener(new IOnSceneTouchListener() {
			
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				if(pSceneTouchEvent.isActionUp()){
					// Finite tickle animation on tiles 8–9; passing the activity as listener
					// brings back the idle loop when it ends.
					Omar.animate(new long[]{150, 150}, 8, 9, 5, (AnimatedSprite.IAnimationListener) mContext);
					synchronized (doUpdateGUI) {
						CurDialog = TickleDialog;
						TextPosition = 0;
					}
				}
				// Returning true consumes every scene touch, including down and move events, which
				// are otherwise ignored.
				return true;
			}
		});
		
		return mScene;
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
		// Shared end of the tickle, OK and Error animations: the idle loop resumes, and the
		// welcome lines follow once the current dialog runs out.
		Omar.animate(new long[]{150, 150, 150, 150, 150}, 0, 4, true);
		NextDialog = WelcomeDialog;
	}
	
	void OK(String[] dialog){
		// Success reaction on tiles 12–14 with a longer middle frame; the new lines are shown in
		// green from the first one.
		Omar.animate(new long[]{250, 550, 250}, 12, 14, 1, (AnimatedSprite.IAnimationListener) mContext);
		CurDialog = dialog;
		mColor = Color.GREEN;
		TextPosition = 0;
	}
	
	void Error(String[] dialog){
		// Failure reaction on tiles 10–11 with a loop count of 0; the message is shown in red.
		Omar.animate(new long[]{250, 1000}, 10, 11, 0, (AnimatedSprite.IAnimationListener) mContext);
		CurDialog = dialog;
		mColor = Color.RED;
		TextPosition = 0;
	}
	
	private void insertLog() {
		String strValue = ValueEdit.getText().toString();
		String strKMValue = KMEdit.getText().toString();
		int Value = 0;
		int KMValue = 0;
		// Both parses share one try block. If the value text fails, the distance is never parsed
		// and stays 0. For example, value "500" with empty distance gives Value 500 and KMValue 0,
		// and the save proceeds.
		try{
		Value = Integer.parseInt(strValue);
		KMValue = Integer.parseInt(strKMValue);
		} catch (NumberFormatException nfe) {
		    System.out.println("Could not parse " + nfe);
		}
		
		// Name, a picked date and a non-zero value are required; a typed "0" is rejected the same
		// way as unparsable text, while negative numbers pass.
		if(NameEdit.getText().toString().equals("") || DateString.equals("") || Value == 0){
			Error(new String[] {
					"القيم الثلاثة الأولى إجبارية"
			});
		}
		else{
			DBhelper mDBase = new DBhelper(this.mContext);
			Cursor mCursor = mDBase.allState();
			mCursor.moveToFirst();
			// The last two columns are always written as empty strings from this screen.
			mDBase.insertLog(NameEdit.getText().toString(), DateString, Value, KMValue, DiscEdit.getText().toString(), PlaceEdit.getText().toString(), PieceEdit.getText().toString(), WarrantyEdit.getText().toString(), NotesEdit.getText().toString(), "", "");
			mCursor.close();
			mDBase.close();
			OK(new String[] {
					"تمت إضافة العملية بنجاح"
			});
		}
    }


	
	void insertDate() {
		Dialog dialog = new DatePickerDialog(this,
				mDateSetListener,
				mYear, mMonth, mDay);
			dialog.show();
	}
	
	private DatePickerDialog.OnDateSetListener
    mDateSetListener =
        new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, 
                              int year, int monthOfYear,
                              int dayOfMonth) {
        	Calendar cal = Calendar.getInstance();
        	 // Month from the picker is zero-based and MM prints it one-based with two digits:
        	 // monthOfYear 2 becomes "03". Slashes separate the parts.
        	 SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        	cal.set(year, monthOfYear, dayOfMonth);
        	DateString = df.format(cal.getTime());
        	DateEdit.setText(DateString);
        }
    };

}
