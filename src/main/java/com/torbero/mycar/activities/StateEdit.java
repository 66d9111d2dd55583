/*
 * Shows a list of car maintenance states read from DBhelper.allState() (name, last value, cycle),
 * and lets the user add one, change a state's cycle by tapping it, or delete one by long-pressing
 * it. Each database change is followed by updateDisplay(), which reloads three parallel lists and
 * rebuilds the adapter. The tap and long-press handlers re-query allState() and move the cursor to
 * the list position, so they rely on the cursor order matching the list order. Alongside the list,
 * an AndEngine scene plays an animated sprite, and a 0.5 s timer drives doUpdateGUI. That runnable
 * pages the lines of CurDialog through a two-text ViewFlipper, using the shared fields CurDialog,
 * NextDialog, TextPosition, TextState and mColor, which OK(), Error() and the scene touch listener
 * reset.
 */
package com.torbero.mycar.activities;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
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
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleLayoutGameActivity;
import org.andengine.util.debug.Debug;

/**
 * Registers itself as the sprite's animation listener and as the list's click and long-click
 * listener, so the handlers below all share this activity's fields.
 */
public class StateEdit extends SimpleLayoutGameActivity  implements  IAnimationListener, OnItemClickListener,  OnItemLongClickListener{    

    Context mContext;
    /* for AndEngine */
    private static final int CAMERA_WIDTH = 100;
    /**
     * The camera is 100x120 units, and the sprite is stretched to fill exactly this area.
     */
    private static final int CAMERA_HEIGHT = 120;
    
   /*
    * for android
    */
   StateAdapter adapter;
   ListView mListView;
   TextView FlipperText1, FlipperText2;
    private ViewFlipper mFlipper;

   /*     
    * image
    */
   AnimatedSprite Omar;
   /**
    * A 5x3 tile sheet, so frame indices 0–14 are valid for every animate call.
    */
   private TiledTextureRegion HanBreathe;

   /*
    * Strings
    */

 
   private String[] CurDialog; 
   /**
    * Dialog that doUpdateGUI switches to once CurDialog has been fully shown; it is only ever set
    * to WelcomeDialog.
    */
   private String[] NextDialog; 
   private String[] WelcomeDialog ={"يمكنك إضافة قيمة جديدة", "أو تعديل القيم الحالية","لتتوافق مع سيارتك", "كما يمكنك حذف القيم الحالية",
		   									"بالضغط مطولا عليها"}; 
   private String[] TickleDialog ={"هههههههه" ,"توقف...هذا يدغدغ"}; 
 
   /**
    * Text colour for the current dialog; OK() and Error() set it, and doUpdateGUI resets it to
    * white when the dialog rolls over.
    */
   int mColor = android.graphics.Color.WHITE;
   /**
    * Created during construction on the UI thread, so runnables posted to it from the engine
    * thread can touch views.
    */
   Handler handler = new Handler();
   
   /**
    * Counts 0.5 s timer ticks while a line (or the gap after it) is on screen. Starting at 2 makes
    * the first flip come after about one tick instead of four.
    */
   int TextState = 2;
   /**
    * Index of the next CurDialog line to show; it reaches CurDialog.length when every line has
    * been displayed.
    */
   int TextPosition = 0;
   
   /**
    * StateName, StateLast and StateCycle are parallel lists filled row by row from the cursor, so
    * index i in each refers to the same database row.
    */
   ArrayList<String> StateName = new ArrayList<String>();
   ArrayList<Integer> StateLast = new ArrayList<Integer>();
   ArrayList<Integer> StateCycle = new ArrayList<Integer>();
   
   /** Called when the activity is first created. */
   @Override
   public void onCreate(Bundle savedInstanceState) {
       // The layout from getLayoutID() is in place once super.onCreate returns, which is why the
       // findViewById calls below work.
       super.onCreate(savedInstanceState);
       
   	// With FLAG_FULLSCREEN as the mask, setFlags clears the fullscreen bit, since
   	// FORCE_NOT_FULLSCREEN has no bits inside that mask.
   	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
	        WindowManager.LayoutParams.FLAG_FULLSCREEN);

       mContext = this;

	   		FlipperText1 = findViewById(R.id.flipper_text1);
	   		FlipperText2 = findViewById(R.id.flipper_text2);
	   		CurDialog = WelcomeDialog;
	   		NextDialog = WelcomeDialog;
	
	   		mFlipper = findViewById(R.id.flipper);
	   		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.push_up_in));
	   		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_up_out));
	   
	   	      mListView = findViewById(R.id.state_list);
	   	      
	   	      // This first adapter is backed by the initial empty StateName list; the
	   	      // updateDisplay() call at the end of onCreate replaces it.
	   	      adapter=new StateAdapter();
	             mListView.setAdapter(adapter);
	             mListView.setOnItemClickListener(this);
   
	   		TextView AddState = findViewById(R.id.add_state);
	   	      
	   		// The add dialog takes a name and a cycle; the entry is rejected unless the name is
	   		// non-empty and the cycle parses to a non-zero integer.
	   		AddState.setOnClickListener(new OnClickListener() {
	   			   public void onClick(View v) {
	 
	   				final Dialog dialog = new Dialog(mContext);
	   				dialog.setContentView(R.layout.dialog_add_state);
	   				dialog.setTitle("ادخال حالة جديدة:");
	   				dialog.setCancelable(true);
	   
	   				Button cancel_button = dialog.findViewById(R.id.cancel);
	   				Button button = dialog.findViewById(R.id.ok);
	   				final EditText NameEdit = dialog.findViewById(R.id.name);
	   				TextView NameText = dialog.findViewById(R.id.textView2);
	   				final EditText ValueEdit = dialog.findViewById(R.id.value);
	   				TextView ValueText = dialog.findViewById(R.id.textView3);
	   				
	   				NameText.setText("اسم الحالة:");
	   				ValueText.setText("التبديل كل:");
	   
	   				cancel_button.setOnClickListener(new OnClickListener() {
	   					public void onClick(View v) {
	   						dialog.cancel();
	   					}
	   				});
	   				
	   				button.setOnClickListener(new OnClickListener() {
	   					public void onClick(View v) {
	   		    			
	   		    			String strName = NameEdit.getText().toString();
	   		   			 	String strValue = ValueEdit.getText().toString();
	   		   			 	// A failed parse leaves Cycle at 0, so text that is not a number falls
	   		   			 	// into the same error branch as an explicit 0.
	   		   			 	int Cycle = 0;
	   		   			 	try {
	   		   			 	   Cycle = Integer.parseInt(strValue);
	   		   			 	} catch (NumberFormatException nfe) {
	   		   			 	   System.out.println("Could not parse " + nfe);
	   		   			 	}
	   		    			
	   		    			if (!strName.equals("") && Cycle != 0) {
	       		                // INSERT TO DATABASE
	       		                DBhelper DBase = new DBhelper(mContext);
	       		                // New states are stored with -1 as their last value; only the name
	       		                // and the cycle come from the user.
	       		                DBase.insertState(strName,-1, Cycle);
	       		                DBase.close();
	
	       		                // SUCCESS
	       		            OK(new String[] {"تم إضافة القيمة بنجاح"});
	
	       		                dialog.cancel();
	
	       		              	updateDisplay(); 	
	       		                
	
	       		                
	       		            } else {
	   		    			// ERROR
	   		    			Error(new String[] {"القيم غير صالحة"});
	   		    		}
	
	   					}
	   				});
	   				
	   				dialog.show();
	   				
	   				
	   			   }
	   		});
	   		
	   		// Also registers the long-click listener, which only updateDisplay() sets.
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
   
   private BuildableBitmapTextureAtlas mBitmapTextureAtlas;
   
   @Override
   public EngineOptions onCreateEngineOptions() {
       final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
       // RatioResolutionPolicy keeps the 100:120 aspect ratio when scaling the camera to the
       // render surface.
       return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
   }

   @Override
   protected void onCreateResources() {
    BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
    // One 512x512 atlas holds the whole sprite sheet; build() must run before load() so the region
    // gets a position within the atlas.
    this.mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    
      this.HanBreathe = (TiledTextureRegion)
              BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this,
                      "hannash_breathe_tiled.png", 5, 3);
       
      try {
          // The builder arguments are spacing and padding values used when packing regions into
          // the atlas; a packing failure is only logged.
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
		
		/*
		 * Background
		 */
		scene.setBackground(new Background(0.86328125f, 0.86328125f, 1.0f));
		 
		 // Frames 0–4 loop forever as the idle animation. Each duration array must have one entry
		 // per frame in the range, for example 5 entries for 0..4.
		 Omar = new AnimatedSprite(0,0, CAMERA_WIDTH,CAMERA_HEIGHT, this.HanBreathe, this.getVertexBufferObjectManager());
		 scene.attachChild(Omar);
		 Omar.animate(new long[]{150,150,150,150,150} , 0,4, true); 

		 	
		 // Fires every 0.5 s on the engine thread while the scene is active.
		 TimerHandler timerHandler  = new TimerHandler(0.5f, true,
				 new ITimerCallback() {
				 @Override
		           public void onTimePassed(TimerHandler pTimerHandler) {
		               // Hops to the UI thread, because doUpdateGUI changes ViewFlipper and
		               // TextView state.
		               handler.post(doUpdateGUI);
		           }
		       });
		   
		   scene.registerUpdateHandler(timerHandler);
		   
		   scene.setOnSceneTouchListener(new IOnSceneTouchListener() {
		        @Override
		        public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		            if (pSceneTouchEvent.isActionUp()) {
		                	// Acts only on touch release: plays frames 8–9 five times, with this
		                	// activity as the listener so the idle loop resumes afterwards.
		                	// Returning true consumes the event.
		                	Omar.animate(new long[]{150,150} , 8,9,5 ,(IAnimationListener) mContext);  		
		             	   // Locks the same monitor as the synchronized doUpdateGUI.run(), so the
		             	   // dialog and position change together between ticks.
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
	  public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
	  }

	  @Override
	  public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
	  }

	  @Override
	  public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
	  }

	  @Override
	  public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
	      // Every non-looping animation ends here, which restores the idle frames 0–4 and makes
	      // the welcome lines the next dialog.
	      Omar.animate(new long[]{150,150,150,150,150} , 0,4, true);
	      
	      	NextDialog = WelcomeDialog; 

	  }
   
	  
	/**
	 * Plays success frames 12–14, restarts the display at the first line of the given message, and
	 * tints it green. The welcome lines return after the message, because NextDialog is the
	 * welcome dialog.
	 */
	void OK(String[] dialog) {
			      	
		Omar.animate(new long[]{250,550,250} , 12, 14,1 ,(IAnimationListener) mContext);  
     	 
				CurDialog = dialog; 
				mColor = android.graphics.Color.GREEN; 
				TextPosition=0;  
	}
	
	void Error(String[] dialog){
    	
		// Error frames 10–11 with a loop count of 0; the message is shown in red from its first
		// line.
		Omar.animate(new long[] {250,1000} , 10 , 11,0, (IAnimationListener) mContext);
			CurDialog = dialog; 
			mColor = android.graphics.Color.RED; 
			TextPosition=0;
			
	}
	
	/**
	 * Replaces the three lists rather than clearing them, so a new adapter must be built, because
	 * the old one still holds the old StateName list.
	 */
	void updateDisplay() {
		
	       // reload the state lists from the database
	       StateName = new ArrayList<String>();
	       StateLast = new ArrayList<Integer>();
	       StateCycle = new ArrayList<Integer>();
	       
	       DBhelper mDBase = new DBhelper(this);
	   		Cursor mCursor = mDBase.allState();
	             //  INSERT INFO FROM DATABASE TO ARRAYLIST'S
	           mCursor.moveToFirst();
	          
	           // An empty table leaves the cursor after the last row straight away, so the lists
	           // stay empty.
	           while (mCursor.isAfterLast() == false) {
	        	   	
	        	   StateName.add(mCursor.getString(1));
	        	   StateLast.add(mCursor.getInt(2));
	        	   StateCycle.add(mCursor.getInt(3));
	           	                    	
		                mCursor.moveToNext();
	           }
	           
               // clean up
	           mCursor.close();
	           mDBase.close();
	           
	           mListView = findViewById(R.id.state_list);
	           mListView.setOnItemClickListener(this);
	           mListView.setOnItemLongClickListener(this);
	           mListView.setClickable(true);
	           
	           // The adapter is constructed over the freshly loaded StateName; getView also reads
	           // StateCycle, so both lists must have the same length.
	           adapter=new StateAdapter();
	           mListView.setAdapter(adapter);

	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		
	
		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.alert_dialog_text_entry);
		dialog.setCancelable(true);
	
		Button cancel_button = dialog.findViewById(R.id.cancel);
		Button button = dialog.findViewById(R.id.ok);
		final EditText ValueText = dialog.findViewById(R.id.edit);
		TextView mText = dialog.findViewById(R.id.username_view);
		
		mText.setText("التبديل كل: ");
		
		// Opens a cursor only to read the name at this position for the dialog title; it is closed
		// before the dialog is shown.
		DBhelper DBase = new DBhelper(mContext);
     	Cursor mCursor = DBase.allState();
     	mCursor.moveToPosition(position);
     	dialog.setTitle(mCursor.getString(1));
        mCursor.close();
        DBase.close();
		
		cancel_button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	    			
	    			String strValue = ValueText.getText().toString();
	    			int Cycle = 0;
	    			
	    			try {
		    			Cycle = Integer.parseInt(strValue);
		    		} catch(NumberFormatException nfe) {
		    		   System.out.println("Could not parse " + nfe);
		    		}
	    				    			
	    			if (Cycle == 0) {
		 	    			// ERROR
		 	    			Error(new String[] {"القيم غير صالحة"});
	    			} 
	    			else {
	    				
		    		 	 // UPDATE TO DATABASE
	 		            DBhelper DBase = new DBhelper(mContext);
	 		         	Cursor mCursor = DBase.allState();
	 		         	mCursor.moveToPosition(position);
	 		            // Column 0 is the row id; the name and last value are written back
	 		            // unchanged, and only the cycle is replaced. A negative cycle passes the
	 		            // non-zero check.
	 		            DBase.updateRowState(mCursor.getInt(0),mCursor.getString(1),mCursor.getInt(2), Cycle);
	 		            mCursor.close();
	 		         	DBase.close();
	 	
	 		         	// Clears the entry field before the success message and the list reload.
	 		         	ValueText.setText("");
	 	
	 		          	// SUCCESS
	 		        	OK(new String[] {"تم تعديل القيمة بنجاح"});
	    	
	 		        	dialog.cancel();
	       	
	 		        	updateDisplay(); 
	       		    }
					}
		});	
	
					
		dialog.show();			
	}
	

	/**
	 * ArrayAdapter over StateName that inflates its own row layout, so the simple_list_item_1
	 * resource passed to super is not used by getView.
	 */
	class StateAdapter extends ArrayAdapter<String> {
		
		StateAdapter() {
			
	    	super(StateEdit.this, android.R.layout.simple_list_item_1, StateName);
	    	
	    }
	    
		public View getView(int position, View convertView, ViewGroup parent) {
	      View row=convertView;

	      // Reuses a recycled row when one is given, and inflates list_row_edit_state only when
	      // none is available.
	      if (row==null) {
	        LayoutInflater inflater=getLayoutInflater();
	        row=inflater.inflate(R.layout.list_row_edit_state, null);
	      }
	      
	      TextView label = row.findViewById(R.id.label);
	      
	      label.setText(StateName.get(position));
	      
		  TextView cycle = row.findViewById(R.id.cycle);
		  
		  // Reads the cycle from the parallel StateCycle list at the same index as the name.
		  cycle.setText("التبديل كل: "+String.valueOf(StateCycle.get(position))+" كم");
		  
	      return(row);
	    }
		
	  }
	
	// CODE FOR LONG CLICK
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
          
          // Deletes by the id in column 0 of the row at the pressed position, then shows success
          // and reloads the list.
          button.setOnClickListener(new OnClickListener() {
              public void onClick(View v) {

                      // DELETE FROM DATABASE
                      DBhelper DBase = new DBhelper(mContext);
                      Cursor mCursor = DBase.allState();
                      mCursor.moveToPosition(position);
                      DBase.deleteRowState(mCursor.getInt(0));
                      mCursor.close();
                      DBase.close();

                      // SUCCESS
                      OK(new String[] {"تم حذف القيمة بنجاح"});

                         dialog.cancel();

                      	updateDisplay(); 
              
          	}
          });
         
          
          dialog.show();
          // Returning true consumes the long press, so onItemClick does not also fire for it.
          return true;
		
	}
	
	// ANIMATION   
	private Runnable doUpdateGUI = new Runnable (){
	   @Override
	   public synchronized void run() {
		   // Worked timing at 0.5 s per tick: once FlipperText2 is showing, the next line goes
		   // into FlipperText1 and is flipped in. Three ticks raise TextState from 0 to 3, and the
		   // fourth flips away and resets it. So each line stays about 2 s, followed by a 0.5 s
		   // gap.
		   if (TextPosition<CurDialog.length) {           
           // FlipperText1 is filled only while it is off screen, so text never changes on the
           // visible view.
           if(mFlipper.getCurrentView().equals(FlipperText2)){
               FlipperText1.setText(CurDialog[TextPosition]);
               FlipperText1.setTextColor(mColor);
               TextPosition++;
           mFlipper.showNext();
           }
               else {
               // Waits until TextState exceeds 2, which takes four ticks from 0, before flipping
               // to the blank side.
               if (TextState>2) {
               mFlipper.showNext();
               TextState=0;
               return; 
               }
               else {
            TextState++;
               return;
               }
               }
       } 
		   
		   else {
			   if (TextState>2) {
		       TextPosition=0;
		       CurDialog = NextDialog;
		       mColor = android.graphics.Color.WHITE; 
		       mFlipper.showNext();
		       TextState=0;
		       return; 
		       }
		       else {
		    TextState++;
		       return;
		       }
		   }
   } 
    
	};
}
