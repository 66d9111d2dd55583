/*
 * Records fuel fills for the car: a fill made now, dated today with the odometer taken from the
 * stored properties, or an earlier fill with a picked date and a typed odometer reading, both
 * written through DBhelper.insertGas. An AndEngine scene above the form plays a looping sprite
 * that reacts to touches and to each save. A 0.5 s scene timer posts doUpdateGUI to the UI thread,
 * which feeds the lines of CurDialog one at a time into a two-text ViewFlipper. OK, Error and the
 * touch listener swap CurDialog and reset TextPosition, so a new dialog starts from its first line
 * on the next ticks. Once a dialog runs out, NextDialog replaces it.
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.torbero.mycar.R;
import com.torbero.mycar.database.DBhelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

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
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleLayoutGameActivity;
import org.andengine.util.debug.Debug;

public class NewFill extends SimpleLayoutGameActivity implements IAnimationListener  ,RadioGroup.OnCheckedChangeListener
{
	/**
	 * Today's date, read once in onCreate, so the date picker always opens on today and not on the
	 * last picked date; the month is zero-based as Calendar returns it.
	 */
	private int mYear, mMonth, mDay;
	private ViewFlipper mFlipper;
	TextView FlipperText1 , FlipperText2;
	/**
	 * Any change of its checked button flips AddFlipper between the form panels.
	 */
	private RadioGroup types;
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 100;
	/**
	 * With the 100 wide camera this gives a 5:6 aspect that RatioResolutionPolicy keeps on any
	 * screen.
	 */
	private static final int CAMERA_HEIGHT = 120;
	private Button AddNowbtn , PrevDatebtn , AddPrevbtn;
	EditText AddNowEdit , AddPrevEdit , PrevKMEdit ;
	// ===========================================================
	// Fields
	// ===========================================================
    private ViewFlipper AddFlipper;
	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;
	private TiledTextureRegion  HanBreathe;
	/**
	 * Shows frames from HanBreathe, a 5 by 3 sheet with indices 0 to 14: 0 to 4 loop at rest, 8
	 * and 9 play on touch, 10 and 11 play on error, 12 to 14 play on success.
	 */
	AnimatedSprite Omar;
	private String[] WelcomeDialog = {"إن خيار التعبئة الآن","سوف يدخل قيمة التعبئة بتاريخ اليوم ","ومع قيمة العداد الحالية","أما خيار التعبئة السابقة يمكنك من","تحديد التاريخ وقيمة العداد عند التعبئة"};
	private String[] TickleDialog = {"هههههههه","توقف...هذا يدغدغ"};
	/**
	 * CurDialog is the dialog being shown; NextDialog is the one doUpdateGUI switches to after
	 * CurDialog's last line.
	 */
	private String[] CurDialog,NextDialog ;

	Context mContext;
	/**
	 * Text colour for lines of CurDialog; OK sets green, Error red, and the switch to NextDialog
	 * restores white.
	 */
	int mColor=Color.WHITE;
	Handler handler = new Handler();
	/**
	 * TextState counts timer ticks while a line is held; it starts at 2 so the first hold lasts
	 * two ticks (about 1 s) against four after each reset to 0. TextPosition is the index of the
	 * next line of CurDialog to show.
	 */
	int  TextState=2, TextPosition =0 ;
	/**
	 * Stays empty until a date is picked and is not cleared after a save, so later earlier-fills
	 * reuse that date until another is picked.
	 */
	String DateString = "";

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// The findViewById calls below need the layout from getLayoutID, which the superclass sets
		// during this call.
		super.onCreate(savedInstanceState);
		
		// setFlags keeps only the FLAG_FULLSCREEN bit from the first argument, and
		// FLAG_FORCE_NOT_FULLSCREEN lacks it, so this clears fullscreen and keeps the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		
		mContext =this;
		FlipperText1 = findViewById(R.id.flipper_text1);
		FlipperText2 = findViewById(R.id.flipper_text2);
		CurDialog = WelcomeDialog ;
		NextDialog = WelcomeDialog;
		mFlipper = findViewById(R.id.flipper);
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.push_up_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_up_out));
	
		AddFlipper = findViewById(R.id.details);
		AddFlipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.push_up_in));
		AddFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_up_out));
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		types = findViewById(R.id.radioGroup1);
		types.setOnCheckedChangeListener(this);
		AddNowEdit = findViewById(R.id.editaverage);
		AddPrevEdit = findViewById(R.id.edit_Prev_fill);
		PrevKMEdit = findViewById(R.id.edit_Prev_km);
		AddNowbtn = findViewById(R.id.add_now_button);
		AddNowbtn.setOnClickListener(new OnClickListener()
		{
		@Override
		public void onClick(View v)  
		{
			addFillNow();	
		 }
		});
		PrevDatebtn = findViewById(R.id.edit_prev_date);
		PrevDatebtn.setOnClickListener(new OnClickListener()
		{
		@Override
		public void onClick(View v)  
		{
				insertDate();	
		 }
		});
		AddPrevbtn = findViewById(R.id.add_prev_button);
		AddPrevbtn.setOnClickListener(new OnClickListener()
		{
		@Override
		public void onClick(View v)  
		{
				addPrevFill();	
		 }
		});
		

	}
	
	// ===========================================================
	// Phase methods + Inherited methods + TouchEvent + Inner Classes
	// ===========================================================

	@Override
	protected int getLayoutID() 
	{
		return R.layout.new_fill_layout;
	}

	@Override
	protected int getRenderSurfaceViewID()
	{
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	@Override
	public EngineOptions onCreateEngineOptions() 
	{
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
	}

	@Override
	protected void onCreateResources() 
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Splits the sheet into 5 columns and 3 rows, giving 15 tiles.
		HanBreathe = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "hannash_breathe_tiled.png", 5, 3); 

		try 
		{
			// Packs the regions into the 512 by 512 atlas. A build failure is only logged, and the
			// sprite then draws from an atlas that was never loaded.
			this.mBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.mBitmapTextureAtlas.load();
		} 
		catch (final TextureAtlasBuilderException e)
		{
			Debug.e(e);
		}
		
	}

	@Override
	protected Scene onCreateScene()
	{
		this.mEngine.registerUpdateHandler(new FPSLogger());
		final Scene scene = new Scene();
		scene.setBackground(new Background(0.86328125F, 0.86328125F, 1F));
			Omar = new AnimatedSprite(0, 0,CAMERA_WIDTH, CAMERA_HEIGHT, this.HanBreathe, this.getVertexBufferObjectManager());
			scene.attachChild(Omar);
			// Rest loop: frames 0 to 4 at 150 ms each, repeating without end.
			Omar.animate(new long[]{150,150,150,150,150},0 ,4 , true);

		scene.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback() 
		{
		    @Override
		    public void onTimePassed(TimerHandler pTimerHandler) 
		    {
		    	// The timer runs on the engine's update thread, so the view changes are posted to
		    	// the Handler made on the UI thread.
		    	handler.post(doUpdateGUI);
		    }
		 }));
		scene.setOnSceneTouchListener(new IOnSceneTouchListener() 
		    {
		        @Override
		        public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) 
		        {
		            if(pSceneTouchEvent.isActionUp())
		            {         
		            	// Frames 8 and 9 play five times; the activity, as listener, gets
		            	// onAnimationFinished afterwards.
		            	Omar.animate(new long[]{150,150}, 8, 9, 5,(IAnimationListener) mContext);
		            	// run is a synchronized method of this same Runnable, so swapping the
		            	// dialog here cannot interleave with a tick.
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
	public void onAnimationFinished(
			AnimatedSprite pAnimatedSprite) 
	{
		// Ends every one-shot animation (touch, OK, Error) by going back to the rest loop. It also
		// resets NextDialog, so the welcome lines follow whatever dialog was showing.
		Omar.animate(new long[]{150,150,150,150,150},0 ,4 , true);
		NextDialog = WelcomeDialog ;
	}
	// ===========================================================
	// Methods
	// ===========================================================
			void OK(String[] dialog)
			{
				// Success feedback: frames 12 to 14 with a long middle frame, then the given lines
				// in green from the first one.
				Omar.animate(new long[]{250,550,250},12 ,14 , 1,(IAnimationListener) mContext);
				CurDialog = dialog;
				mColor= Color.GREEN ;
				TextPosition = 0;
			}

			/**
			 * Failure feedback: frames 10 and 11 and the given lines in red, restarting at the
			 * first line.
			 */
			void Error(String[] dialog)
			{
				Omar.animate(new long[]{250,1000},10 ,11 , 0,(IAnimationListener) mContext);
				CurDialog = dialog;
				mColor = Color.RED;
				TextPosition = 0;
			}

		// Shows the current dialog line by line, then falls back to the next dialog
		private Runnable doUpdateGUI = new Runnable() 
		{
	        // While lines remain, a tick with FlipperText2 showing writes the next line into
	        // FlipperText1 and flips to it. Ticks with the other view showing only count, and the
	        // fourth flips back. Each line therefore stays about 2 s, then FlipperText2 shows for
	        // one tick (0.5 s) between lines.
	        public synchronized void run() 
	        {

		            if(TextPosition < CurDialog.length)
		            {
		            	
		            	if(mFlipper.getCurrentView().equals(FlipperText2))
		            	{
		            		FlipperText1.setText(CurDialog[TextPosition]);
		            		FlipperText1.setTextColor(mColor);
		            		TextPosition++;
		            		mFlipper.showNext();

		            	}
		            	else
		            	{
		            		if(TextState>2)
		            		{
		            		mFlipper.showNext();
		            		TextState = 0;	
		            		}
		            		else TextState++;
		            	}
	            	}
		            	else
		            	{
		            		// After the last line the same four-tick hold runs, then CurDialog
		            		// becomes NextDialog in white; the flip happens whichever view is
		            		// showing.
		            		if(TextState>2)
		            		{
			            		TextPosition=0;
			            		CurDialog = NextDialog;
			            		mColor = Color.WHITE;
			            		mFlipper.showNext();
			            		TextState = 0;
		            		}
		            		else TextState++;
		            	
		            	}

	        }
	    };
	    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() 
	    {
	        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
	        {
	        	Calendar cal = Calendar.getInstance();
	    		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
	            // monthOfYear is zero-based like Calendar's, so it goes in unchanged. The MM
	            // pattern prints it one-based, so month 2, day 5 ends in "/03/05", the format
	            // addFillNow uses too.
	            cal.set(year, monthOfYear, dayOfMonth);
	            DateString = df.format(cal.getTime());
	            PrevDatebtn.setText(DateString);
	             
	        }
	    };

		/**
		 * Flips to the next panel whatever button was checked; the checked id is not read.
		 */
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) 
		{
			AddFlipper.showNext();
			
		}
		/**
		 * Blank or non-numeric input leaves Value at 0 and gives the same error as a typed 0.
		 * Negative values pass the check.
		 */
		private void addFillNow()
		{
	        String strValue = AddNowEdit.getText().toString();
	        int Value =0;
	        try 
	        {
	        Value = Integer.parseInt(strValue);
	        } 
	        catch (final NumberFormatException nfe) 
	        {
	            System.out.println("Could not parse " + nfe);
	        }
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
			String dateString = df.format(new Date());
			if(Value==0)
			{
				Error(new String[] {"يجب إدخال قيمة للتعبئة"});
			}
			else
			{
			DBhelper mDBase = new DBhelper(mContext);
			Cursor mCursor = mDBase.allProperties();  
			mCursor.moveToFirst();
			// Column 2 of the first properties row supplies the odometer for the record; a
			// negative value blocks the insert.
			if(mCursor.getInt(2)<0)
			{
				Error(new String[] {"يالقيمة الحالية للعداد غير محددة!"});
			}
			else
			{
				mDBase.insertGas("عملية التعبئة",dateString,Value,mCursor.getInt(2));
				OK(new String[] {"تمت إضافة العملية بنجاح"});
				AddNowEdit.setText("");
			}
			// Cursor and helper are closed on both branches once the odometer is read or the
			// insert is done.
			mCursor.close();
			mDBase.close();
			}
		}
		void insertDate()
		{
			// mDateSetListener fills DateString and the button label when the user confirms a
			// date.
			Dialog dialog = new DatePickerDialog(this,mDateSetListener,mYear, mMonth, mDay);
			dialog.show();
		}
		private void addPrevFill()
		{
	        String strValue = AddPrevEdit.getText().toString();
	        String strKMValue = PrevKMEdit.getText().toString();
	        int Value =0 ,KMValue =0;
	        try 
	        {
	        Value 		= Integer.parseInt(strValue);
	        // If the first parse fails, this one is skipped and KMValue stays 0. The Value check
	        // then reports first, so one error line is shown at a time, checked in order: amount,
	        // odometer, date.
	        KMValue 	= Integer.parseInt(strKMValue);
	        } 
	        catch (final NumberFormatException nfe) 
	        {
	            System.out.println("Could not parse " + nfe);
	        }
			if(Value==0)
			{
				Error(new String[] {"يجب إدخال قيمة للتعبئة"});
			}
			else if(KMValue ==0)
			{
				Error(new String[] {"يجب إدخال قيمة العداد عند التعبئة"});
			}
			else if(DateString.equals(""))
			{
				Error(new String[] {"يجب إدخال تاريخ التعبئة"});
			}
			else
			{
				DBhelper mDBase = new DBhelper(mContext);
				Cursor mCursor = mDBase.allState();  
				mCursor.moveToFirst();
				// The odometer value stored is the typed one, not the stored property.
				mDBase.insertGas("عملية التعبئة",DateString,Value,KMValue);
				mCursor.close();
				mDBase.close();
				OK(new String[] {"تمت إضافة العملية بنجاح"});
				AddPrevEdit.setText("");
				PrevKMEdit.setText("");
			}
		}
	

}
