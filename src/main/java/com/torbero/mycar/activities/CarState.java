/*
 * Shows and edits a car's maintenance data on one screen: the current odometer value and daily
 * average, a list of service items with the counter at their last change and their cycle length,
 * and a list of dated reminders, all read from and written through DBhelper. Each edit path (the
 * two buttons, a tap on a state row, a date picked for a date row) writes one row, then calls
 * updateDisplay to reload every list and rebuild both adapters, and calls OK to play the
 * confirmation animation and dialog. An AndEngine scene shows the animated sprite Omar, and a
 * half-second scene timer posts doUpdateGUI to the UI thread, which pages the lines of CurDialog
 * through a ViewFlipper. CurDialog, TextPosition, TextState and mColor are shared between that
 * runnable, the touch listener, OK and onAnimationFinished.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.torbero.mycar.R;
import com.torbero.mycar.database.DBhelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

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
 * The activity is its own sprite animation listener, so the casts of mContext in the scene code
 * and in OK depend on this declaration. It is also the click listener for both lists.
 */
public class CarState extends SimpleLayoutGameActivity implements AnimatedSprite.IAnimationListener, AdapterView.OnItemClickListener{
	
	/**
	 * The camera size in scene units; the sprite is drawn to fill the whole camera.
	 */
	private static final int CAMERA_WIDTH = 100;
	private static final int CAMERA_HEIGHT = 120;

	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;
	/**
	 * Holds 15 frames cut as 5 columns by 3 rows: frames 0 to 4 are the idle loop, 8 to 9 are
	 * played on touch, and 12 to 14 are played by OK.
	 */
	private TiledTextureRegion HanBreathe;
	AnimatedSprite Omar;
	TabHost tabs;
	ListView mListView;
	ListView DateListView;
	Context mContext; 
	TextView CurKMText, AverageKMText, FlipperText1, FlipperText2;
	EditText CurKMEdit, AverageKMEdit;
	StateAdapter adapter;
	DateAdapter mDateAdapter;
    private ViewFlipper mFlipper;
    private int mYear,mMonth,mDay;
    
    // Dialogs	
    private String[] WelcomeDialog = {"هنا تتم متابعة حالة السيارة", "فقط أدخل القيمة الحالية للعداد", 
    		"ومعدل المسير اليومي", "ثم أدخل قيمة العداد عند آخر تبديل", "للقيمة التي تريد متابعتها", "وأدخل تاريخ الموعد الذي تريد تذكره"};   	
    /**
     * The lines doUpdateGUI is paging through right now; touch and OK replace it mid-way and reset
     * TextPosition to 0.
     */
    private String[] CurDialog;
    /**
     * The dialog that becomes CurDialog once every line of CurDialog has been shown.
     */
    private String[] NextDialog;
    private String[] TickleDialog = {"هههههههه", "توقف...هذا يدغدغ"};
    private String[] OKDialog = {"تمت العملية بنجاح"};
    
    // normal variables
    ArrayList<String> StateName = new ArrayList<String>();
    /**
     * StateName, StateLast and StateCycle are parallel lists filled row by row from the same
     * cursor, so one index addresses one state row in all three. DateName and DateValue pair up
     * the same way.
     */
    ArrayList<Integer> StateLast = new ArrayList<Integer>();
    ArrayList<Integer> StateCycle = new ArrayList<Integer>();
    ArrayList<String> DateName = new ArrayList<String>();
    ArrayList<String> DateValue = new ArrayList<String>();
    /**
     * CurKMNum and AverageKMNum are the values StateAdapter computes with; updateDisplay sets them
     * to 0 when the stored value is out of range. DateListPosition carries the tapped date row
     * into mDateSetListener, which receives no position of its own.
     */
    int CurKMNum = 0, AverageKMNum = 0, DateListPosition= 0;
    int mColor = Color.WHITE;
    /**
     * Built together with the activity, so it posts to the UI thread; the engine timer uses it
     * because doUpdateGUI touches views.
     */
    Handler handler = new Handler();
    int TextState = 2; // a hack to help Hannash idle breathing a bit more
    int TextPosition = 0;
    
    
    /**
     * The views are looked up after super.onCreate, because they come from the layout that
     * getLayoutID names.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);		
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);        
		
		mContext = this; 
		
		// Creates the Edit Text and Text boxes
		CurKMText = findViewById(R.id.manufacturertext);
		AverageKMText = findViewById(R.id.averagetext);
		
		CurKMEdit = findViewById(R.id.editmanufacturter);
		AverageKMEdit = findViewById(R.id.editaverage);
		
		FlipperText1 = findViewById(R.id.flipper_text1);
		FlipperText2 = findViewById(R.id.flipper_text2);
		// Both dialogs start as the welcome lines, so after the first pass the welcome text
		// repeats.
		CurDialog = WelcomeDialog;
		NextDialog = WelcomeDialog;
		        
		// Declare the flipper
		mFlipper = this.findViewById(R.id.flipper);
			        
		// Make the animation for the flipper
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.push_up_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_up_out));
		
    	// Generates date Variable
		final Calendar c = Calendar.getInstance();
		// Taken once, so the date picker always opens on the day the screen was created.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
    	
        // Create the tabs
		tabs=findViewById(R.id.tabhost);
		tabs.setup();
					
		TabHost.TabSpec spec1 = tabs.newTabSpec("tag1");
		spec1.setContent(R.id.tab1);
		spec1.setIndicator("جدول المواعيد");
		tabs.addTab(spec1);
		
		spec1=tabs.newTabSpec("tag2");
		spec1.setContent(R.id.tab2);
	    spec1.setIndicator("حالة السيارة");
	    tabs.addTab(spec1);
		    
	    spec1=tabs.newTabSpec("tag3");
	    spec1.setContent(R.id.tab3);
	    spec1.setIndicator("القيم المميزة");
	    tabs.addTab(spec1);
	    
	    // Index 2 is the third tab added, the one holding the odometer fields.
	    tabs.setCurrentTab(2);

	    // Create the buttons
	    Button CurKMButton = findViewById(R.id.button1);
        Button AverageKMButton = findViewById(R.id.button2);
        
        // Listener to cur km button
    	CurKMButton.setOnClickListener(new View.OnClickListener() {
    		
    	// An input that does not parse stores 0. The average in column 3 is read back and written
    	// again, so only the counter changes.
    	public void onClick (View v) {
    		String strValue = CurKMEdit.getText().toString();
        	DBhelper mDBase = new DBhelper(mContext);
        	Cursor mCursor = mDBase.allProperties();
            mCursor.moveToFirst();
            int CurKM = 0;
            try {
    			CurKM = Integer.parseInt(strValue);
            } catch (NumberFormatException nfe) {
                System.out.println("Could not parse " + nfe);
            }
            // Row 1 is the single properties row that updateDisplay reads with moveToFirst.
            mDBase.updateRowProperties(1, "Current Counter", CurKM, mCursor.getInt(3));
            mCursor.close();
            mDBase.close();
      
           // delete text of edittext
            CurKMEdit.setText("");
            
           // update screen
            updateDisplay();
            // Runs after updateDisplay, so the lists are already refreshed when the confirmation
            // plays.
            OK(OKDialog);
        }
    	});
    	
        // Listerner to average km button
    	AverageKMButton.setOnClickListener(new View.OnClickListener() {

    	public void onClick (View v) {
    		String strValue = AverageKMEdit.getText().toString();
        	DBhelper mDBase = new DBhelper(mContext);
        	Cursor mCursor = mDBase.allProperties();
            mCursor.moveToFirst();
            int AverageKM = 0;
            try {
            	AverageKM = Integer.parseInt(strValue);
            } catch (NumberFormatException nfe) {
                System.out.println("Could not parse " + nfe);
            }
            // The mirror of the counter button: column 2 is preserved and only the average
            // changes, with 0 stored on unparsable input.
            mDBase.updateRowProperties(1, "Current Counter", mCursor.getInt(2), AverageKM);
            mCursor.close();
            mDBase.close();
            
            // delete text of edittext            
            AverageKMEdit.setText("");
            
          // update screen
            updateDisplay();
            OK(OKDialog);
            
        }
                
     	});
    	
    	// Updates screen for the first time
    	updateDisplay();         	
    	
	}
    
    @Override
    protected int getLayoutID() {
            return R.layout.car_state_layout;
    }

    @Override
    protected int getRenderSurfaceViewID() {
            return R.id.xmllayoutexample_rendersurfaceview;
    }

    public EngineOptions onCreateEngineOptions() {
            final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

            // RatioResolutionPolicy keeps the 100 by 120 aspect ratio on any screen size.
            return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
    }

    @Override
    protected void onCreateResources() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        this.mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The asset is split into a 5 by 3 grid of tiles, which gives the frame indexes 0 to 14
        // used by every animate call in this class.
        this.HanBreathe = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "hannash_breathe_tiled.png", 5, 3);

        try
        {
                // build packs the region into the 512 by 512 atlas, and load sends it to the GPU.
                // A build failure is only logged, so the scene would still be created.
                this.mBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
                this.mBitmapTextureAtlas.load();
        }
        catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e)
        {
                Debug.e(e);
        }
    }

    @Override
    protected Scene onCreateScene() {
            this.mEngine.registerUpdateHandler(new FPSLogger());

        final Scene scene = new Scene();
        scene.setBackground(new Background(0.86328125f, 0.86328125f, 1.000f));

        this.Omar = new AnimatedSprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.HanBreathe, this.getVertexBufferObjectManager());
        scene.attachChild(this.Omar);        
    
        // update text of Hannash
        Omar.animate(new long[]{150, 150, 150, 150, 150}, 0, 4, true);
        // Fires every 0.5 seconds on the engine's thread. doUpdateGUI is posted rather than run
        // here because it changes Android views, which must happen on the UI thread.
        scene.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback(){
        	public void onTimePassed(TimerHandler pTimerHandler) {
        		// Runs on the UI Thread calling the doUpdateGUI runnable
        		handler.post(doUpdateGUI);
        	}
        }));
        
        // Tickles Hannash and deletes some of his display
        scene.setOnSceneTouchListener(new IOnSceneTouchListener(){
        @Override
        public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
          if (pSceneTouchEvent.isActionUp()) {
               // Frames 8 to 9 are played five times at 150 ms each. When they end,
               // onAnimationFinished puts back the idle loop.
               Omar.animate(new long[]{150, 150}, 8, 9, 5, (AnimatedSprite.IAnimationListener) mContext);                     
               // Locks the same monitor as doUpdateGUI.run, which is synchronized, so the dialog
               // and position are never swapped while a line is being chosen.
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
    
    public void onAnimationStarted(final AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {}
    public void onAnimationFrameChanged(final AnimatedSprite pAnimatedSprite,
					final int pOldFrameIndex, final int pNewFrameIndex) {}
    public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
					int pInitialLoopCount) {}

    // When an animation finishes, update the figure and the dialog
    public void onAnimationFinished(AnimatedSprite pAnimatedSprite) { 
		Omar.animate(new long[]{150, 150, 150, 150, 150}, 0, 4, true);
		// Resets the follow-up dialog, so the welcome lines play after whichever dialog triggered
		// the animation.
		NextDialog = WelcomeDialog;
    };
    
    // Updates the list view
    void updateDisplay() { 
    	
        // New lists are created rather than cleared, because each adapter keeps the list it was
        // built with. For that reason the adapters are rebuilt below.
        StateName = new ArrayList<String>();
	    StateLast = new ArrayList<Integer>();
	    StateCycle = new ArrayList<Integer>();
	    DateName = new ArrayList<String>();
	    DateValue = new ArrayList<String>();
	    
    	// Proccess data from database to be used by the adapter in the list view
    	DBhelper mDBase = new DBhelper(this);
    	// Get properties
    	Cursor propCursor = mDBase.allProperties();
    	// Column 2 holds the current counter and column 3 the daily average. A negative counter or
    	// an average of 0 or less shows the placeholder text and stores 0.
    	propCursor.moveToFirst();
    	// Get current KM
        if (propCursor.getInt(2) >= 0) {
        	// 0 is accepted as a valid counter, while the average must be above 0 because
        	// StateAdapter divides by it.
        	CurKMNum = propCursor.getInt(2);
    		CurKMText.setText(Integer.toString(CurKMNum));
    	}
        else {
        	CurKMNum = 0;
        	CurKMText.setText("غير محدد");
        }
    		
    	// get average KM 
        if (propCursor.getInt(3) > 0) {
            AverageKMNum = propCursor.getInt(3);
    		AverageKMText.setText(Integer.toString(AverageKMNum));
    	}
        else {
        	AverageKMNum = 0;
        	AverageKMText.setText("غير محدد");
        }
        propCursor.close();
        
    	// Get state data
    	Cursor mCursor = mDBase.allState();
        mCursor.moveToFirst();
        
        // An empty table leaves the cursor after the last row at once, so the list stays empty.
        while (!mCursor.isAfterLast()) {
        	StateName.add(mCursor.getString(1));
        	StateLast.add(mCursor.getInt(2));
        	StateCycle.add(mCursor.getInt(3));
            mCursor.moveToNext();
        }
        mCursor.close();
        
    	// Get date data
        Cursor DateCursor = mDBase.allDate();
        DateCursor.moveToFirst();
        
        // Column 3 is the due date string that onDateSet writes in yyyy/MM/dd form. It may be
        // empty, and DateAdapter handles that case.
        while (!DateCursor.isAfterLast()) {
        	DateName.add(DateCursor.getString(1));
        	DateValue.add(DateCursor.getString(3));
        	DateCursor.moveToNext();
        }
        DateCursor.close();
        mDBase.close();
       
        
        // The listener and adapter are set again on every refresh, and both lists share this
        // activity as their click listener.
        mListView= findViewById(R.id.state_list);
        mListView.setOnItemClickListener(this); 
        mListView.setClickable(true);
        
        adapter = new StateAdapter();
        mListView.setAdapter(adapter);
        
        DateListView = findViewById(R.id.date_list);
        DateListView.setOnItemClickListener(this);   
        mDateAdapter = new DateAdapter();
        DateListView.setAdapter(mDateAdapter);
    }
    
	// Listener to the state and date lists
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {      
	    // The two lists are told apart by view id, since one listener serves both.
	    if (parent.getId() == mListView.getId()) {
	    	insertLastKM(position);  
	    }
	    else if (parent.getId() == DateListView.getId()) {	    	
	    	insertDueDate(position);
	    }
    }
    
    /**
     * The row position is used directly as a cursor position, which relies on allState returning
     * rows in the same order updateDisplay listed them.
     */
    void insertLastKM(final int position) {
    	final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.alert_dialog_text_entry);
        dialog.setTitle("أدخل قيمة العداد عند آخر تبديل");
        dialog.setCancelable(true);

        Button cancel_button = dialog.findViewById(R.id.cancel);
        final EditText ValueText = dialog.findViewById(R.id.edit);
        final TextView Text = dialog.findViewById(R.id.username_view);
        
        DBhelper DBase = new DBhelper(mContext);
        Cursor mCursor = DBase.allState();
        // This cursor only supplies the item name for the dialog and is closed before the dialog
        // opens.
        mCursor.moveToPosition(position);
        Text.setText(mCursor.getString(1));
        mCursor.close();
        DBase.close();      
        
        
        cancel_button.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {     
        		dialog.cancel();
            }             	
        	});
           
        // The cursor is queried again on OK so that the id in column 0 and the cycle in column 3
        // are current. The cycle is written back unchanged and only the last counter changes.
        Button ok_button = dialog.findViewById(R.id.ok);
        ok_button.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		String strValue = ValueText.getText().toString();   	
        		int LastKM = 0;
        		try {
        			LastKM = Integer.parseInt(strValue);
                } catch (NumberFormatException nfe) {
                    System.out.println("Could not parse " + nfe);
                }
        		
        		DBhelper DBase = new DBhelper(mContext);
        		
        		Cursor mCursor = DBase.allState();
        		mCursor.moveToPosition(position);
        		
                // Unparsable input stores 0 as the last counter.
                DBase.updateRowState(mCursor.getInt(0), mCursor.getString(1), LastKM, mCursor.getInt(3));
                
                Text.setText(mCursor.getString(1));
                
                mCursor.close();
                DBase.close();
                ValueText.setText("");
                
                // The dialog is closed before updateDisplay, so the refreshed list is what shows
                // behind it.
                Toast.makeText(mContext, "تمت إضافة القيمة", Toast.LENGTH_SHORT).show();
                dialog.cancel();
                
                updateDisplay();
                OK(OKDialog);
        	}
        });
        dialog.show();
    }
	
    /**
     * The position is kept in a field because the shared mDateSetListener cannot receive it.
     */
    void insertDueDate(int position) {
    	
    	DateListPosition = position;
    	final DatePickerDialog dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
    	dialog.show();
    	
    	
    }
    
    /**
     * One listener object serves every date row, and DateListPosition selects the row it writes.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
        
    	new DatePickerDialog.OnDateSetListener() {

    	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {    
    		
    		Calendar cal = Calendar.getInstance();
    		SimpleDateFormat df =  new SimpleDateFormat("yyyy/MM/dd");
    		
    		// monthOfYear is zero-based in both DatePicker and Calendar, so it is passed through
    		// without adjustment.
    		cal.set(year, monthOfYear, dayOfMonth);
    		
    		// It uses the same pattern that DateAdapter parses. For example, the year 2024,
    		// monthOfYear 2 and day 5 give 2024/03/05.
    		String s = df.format(cal.getTime());
    		
    		DBhelper mDBase = new DBhelper(mContext);
    		Cursor mCursor = mDBase.allDate();
            mCursor.moveToPosition(DateListPosition);
            
            // Keeps the id and the first two text columns from the cursor and replaces the date
            // column with the new string.
            mDBase.updateRowDate(mCursor.getInt(0), mCursor.getString(1), mCursor.getString(2), s , 0);
            mCursor.close();
            mDBase.close();
            
            OK(OKDialog);
            updateDisplay();
    	}
    };
    
    // Displays the dialog box
    void OK(String[] pDialog) {
    	// Frames 12 to 14 are played once with 250, 550 and 250 ms durations. When they end,
    	// onAnimationFinished sets NextDialog to the welcome lines.
    	Omar.animate(new long[]{250, 550, 250}, 12, 14, 1, (AnimatedSprite.IAnimationListener) mContext);
    	// The line is drawn green from the next tick, starting at the first line; doUpdateGUI puts
    	// the colour back to white when the dialog ends.
    	CurDialog = pDialog;    	
		mColor = Color.GREEN;
		TextPosition = 0;
    }
    
    // Posted every 500 mSec by the scene timer
    // It shows the lines of the current dialog one by one in the flipper
    // This must be run on UI thread
    private Runnable doUpdateGUI = new Runnable() {
        // This is synchronized on the runnable itself, which is the same lock the touch listener
        // takes. The flipper toggles between FlipperText1 and FlipperText2, and a line is always
        // written into FlipperText1.
        public synchronized void run() {
        	
        	// When FlipperText2 is on screen, the next line goes into FlipperText1 and is shown.
        	// On later ticks TextState counts 0, 1, 2, 3, and at 3 the flipper moves to
        	// FlipperText2. The tick after that shows the next line, so each line stays up for
        	// about four ticks, which is two seconds.
        	if(TextPosition < CurDialog.length) {
				// Set text and color of the next line
				// Check if dialog is already visible
        		if (mFlipper.getCurrentView().equals(FlipperText2)) {				
        			FlipperText1.setText(CurDialog[TextPosition]);
        			FlipperText1.setTextColor(mColor);
    				TextPosition++;
    				mFlipper.showNext();
        		}
        		// Hold the dailog to let Hannash breath, a hack
    			else if(TextState > 2) {
    				mFlipper.showNext();
    				TextState = 0;
    			}
    			else {
    				TextState++;
    			}				
    		}
        	// If the last dailog finished then get the next dialog
    		else {
    			// After the last line, the same four-tick wait passes before the dialog switches
    			// to NextDialog and the text goes back to white.
    			if(TextState > 2) {
    				TextPosition = 0;
    				CurDialog = NextDialog;
					mColor = Color.WHITE;
    				mFlipper.showNext();
    				TextState = 0;
    			}
    			else {
    				TextState++;
    			}
    		}
        }
    };
    // This is the date adapter to construct the list view date
	class DateAdapter extends ArrayAdapter<String> {
		/**
		 * Backed by DateName, so the row count follows that list, while getView also reads
		 * DateValue at the same index.
		 */
		DateAdapter() {
			super(CarState.this, android.R.layout.simple_list_item_1, DateName);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused, and every field is set again below so that no data from
			// another row remains.
			View row=convertView;
			if (row==null) {
				row = getLayoutInflater().inflate(R.layout.list_row_dates, null);
			}
			TextView name = row.findViewById(R.id.textView1);
			name.setText(DateName.get(position));
			
			String DateString = DateValue.get(position);
			// The placeholder text and an empty bar are shown when no date has been stored for the
			// row.
			if(DateString.equals("")){
				((TextView)row.findViewById(R.id.duedate)).setText("غير محدد");
				((TextView)row.findViewById(R.id.textView3)).setText("غير محدد");
    			((ProgressBar)row.findViewById(R.id.progressBar1)).setMax(100);
    			((ProgressBar)row.findViewById(R.id.progressBar1)).setProgress(0);
			}
			else{
				((TextView)row.findViewById(R.id.duedate)).setText(DateString);
			
				Calendar CurCal = Calendar.getInstance();
	    		SimpleDateFormat df =  new SimpleDateFormat("yyyy/MM/dd");
	    		Date CurDateCal  = CurCal.getTime();
	    		Date DueDateCal = new Date();				
				
				// If parsing fails, DueDateCal keeps its initial value of the current time, so the
				// row shows about 0 days.
				try {
					DueDateCal = df.parse(DateString);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				// The due date is parsed at midnight while the current time includes the time of
				// day. For example, a due date of tomorrow checked at 15:00 gives 9 hours, which
				// is truncated to 0 days.
				long diffMS = DueDateCal.getTime()-CurDateCal.getTime();				
		    	long diffD = TimeUnit.MILLISECONDS.toDays(diffMS);

		    	((TextView)row.findViewById(R.id.textView3)).setText(diffD+" يوم");
		    	
		    	// 0 days or a past date is shown in red, and any positive count in green.
		    	if(diffD > 0) {
		    		((TextView)row.findViewById(R.id.textView3)).setTextColor(Color.rgb(0, 200, 0));
		    	}
		    	else {
		    		((TextView)row.findViewById(R.id.textView3)).setTextColor(Color.rgb(200, 0, 0));		    		
		    	}		

		    	((ProgressBar)row.findViewById(R.id.progressBar1)).setMax(100);
		    	((ProgressBar)row.findViewById(R.id.progressBar1)).setProgress((int) (diffD*100/30));
			}
			// The bar assumes a 30-day span with a maximum of 100, so 15 days left gives 15 * 100
			// / 30 = 50.
			return(row);
		}
		
	}

	// This is the state adapter to construct the list view state
	class StateAdapter extends ArrayAdapter<String>{
		/**
		 * Backed by StateName, and getView reads StateLast and StateCycle at the same index.
		 */
		StateAdapter() {
			super(CarState.this, android.R.layout.simple_list_item_1, StateName);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row=convertView;
			if (row==null) {
				row = getLayoutInflater().inflate(R.layout.list_row_state, null);
			}
						
			// Calculate the km left to next cycle, the days left, and percent of remaining 
			String Name = StateName.get(position);
			int Last = StateLast.get(position); 
			int Cycle = StateCycle.get(position); 
			// prog is the distance left in the cycle. For example, with a cycle of 5000, a last
			// change at 20000 and a counter of 23000, prog = 5000 - 3000 = 2000. It goes negative
			// once the cycle is overrun.
			int prog = Cycle-(CurKMNum - Last);	
		
			((TextView)row.findViewById(R.id.textView1)).setText(Name);				
	    	// A negative last counter means no value has been entered yet, so the row shows the
	    	// placeholder text and an empty bar.
	    	if (Last >= 0) {					
	    		((TextView)row.findViewById(R.id.setlastkm)).setText(Integer.toString(Last));         	    		
	    		// Days left is prog divided by the daily average with integer division; for
	    		// example, 2000 / 50 = 40. The bar shows prog as a percentage of the cycle: 2000 *
	    		// 100 / 5000 = 40.
	    		if((CurKMNum >= 0) && (AverageKMNum > 0)) {						
	    			((TextView)row.findViewById(R.id.textView3)).setText(Integer.toString(prog)+"كم /"+Integer.toString(prog/AverageKMNum)+"يوم");
	    			if(prog > 0) {
	    				((TextView)row.findViewById(R.id.textView3)).setTextColor(Color.rgb(0, 200, 0));
	    			}
	    			else {
	    				((TextView)row.findViewById(R.id.textView3)).setTextColor(Color.rgb(200, 0, 0));		    		
	    			}			    	    		
	    			((ProgressBar)row.findViewById(R.id.progressBar1)).setMax(100);
	    			((ProgressBar)row.findViewById(R.id.progressBar1)).setProgress((prog*100/Cycle));			    	
				}
				else {
					((TextView)row.findViewById(R.id.textView3)).setText("القيم المميزة غير صالحة");
				}
	    	}
			else {  					
	    		((TextView)row.findViewById(R.id.setlastkm)).setText("غير محدد");
	    		((TextView)row.findViewById(R.id.textView3)).setText("");
	    		((ProgressBar)row.findViewById(R.id.progressBar1)).setProgress(0);		    		
	    	}
	    			    	 	   
			// The rows only read the fields that updateDisplay filled, so they show the values
			// from the latest refresh.
			return(row);
		}
	}
}
