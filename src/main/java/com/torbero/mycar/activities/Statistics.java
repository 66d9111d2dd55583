/*
 * Loads the stored records through DBhelper, computes total, average, last-ten and per-day figures
 * from their value, odometer and date columns, and writes them into four text views. Beside the
 * statistics, an AndEngine scene draws a sprite that plays a three-frame animation every ten
 * seconds. Each time that animation ends, a yellow particle fountain is started. onCreate fills
 * three parallel lists that getTotalUsage then reads. The scene and the current particle system
 * are kept in fields so that onAnimationFinished can swap the fountain.
 */
package com.torbero.mycar.activities;

import android.content.Context;
import android.database.Cursor;
import android.opengl.GLES20;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.torbero.mycar.R;
import com.torbero.mycar.database.DBhelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleLayoutGameActivity;
import org.andengine.util.debug.Debug;

/**
 * The activity is its own animation listener, so onAnimationFinished runs after each timed pass of
 * the sprite animation.
 */
public class Statistics extends SimpleLayoutGameActivity implements IAnimationListener {

	/**
	 * Holds this activity so the anonymous timer callback can pass it as the listener, since
	 * inside that callback "this" is the callback itself.
	 */
	Context mContext;
	
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 400;
	/**
	 * Sprite and emitter positions below are in these camera units, 400 wide by 200 high.
	 */
	private static final int CAMERA_HEIGHT = 200;

	/**
	 * Lower and upper emission rates, in particles per second, handed to each particle system.
	 */
	private static final float RATE_MIN = 3.0f;
	private static final float RATE_MAX = 6.0f;

	/**
	 * Cap on particles alive at once in one particle system.
	 */
	private static final int PARTICLES_MAX = 50;

	// ===========================================================
	// Fields
	// ===========================================================

	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;
	/**
	 * Three frames laid out in 3 columns and 1 row of the tiled asset.
	 */
	private TiledTextureRegion HanBreathe;
	private ITextureRegion mParticleTextureRegion;
	private Scene scene;
	// The particle system of the last finish, detached when the next finish replaces it.
	private SpriteParticleSystem mParticleSystem;
	AnimatedSprite Omar;
	TextView TotalValue;
	TextView AverageValue;
	TextView Last10Value;
	TextView DailyValue;
    /**
     * Parallel lists where one index is one cursor row. Because the cursor is walked backwards,
     * index 0 holds the cursor's last row.
     */
    ArrayList<Integer> KM;
    ArrayList<String> date;
    ArrayList<Integer> value;
    

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		// Window.setFlags only changes the bits in the mask, so this clears FLAG_FULLSCREEN and
		// leaves FLAG_FORCE_NOT_FULLSCREEN unset.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  

		TotalValue = findViewById(R.id.total_value);
		AverageValue = findViewById(R.id.average_value);
		Last10Value = findViewById(R.id.last10_value);
		DailyValue = findViewById(R.id.daily_value);

		mContext=this;

		KM = new ArrayList<Integer>();
		date = new ArrayList<String>();
		value = new ArrayList<Integer>();
		
		DBhelper mDBase = new DBhelper(this);
		Cursor fill_Cursor = mDBase.allGas();
		// Walks from the last row to the first. On an empty cursor, moveToLast leaves the position
		// before the first row, so the loop body never runs and the lists stay empty.
		fill_Cursor.moveToLast();
		while(!fill_Cursor.isBeforeFirst()) {
			KM.add(fill_Cursor.getInt(4));
			date.add(fill_Cursor.getString(2));
			value.add(fill_Cursor.getInt(3));
			fill_Cursor.moveToPrevious();
		}
		// The cursor is closed before the helper that produced it.
		fill_Cursor.close();
		mDBase.close();			

		// Runs once, after the lists are filled, because it reads only them.
		getTotalUsage();
	}

	@Override
	protected int getLayoutID() {
		return R.layout.statistics_layout;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// RatioResolutionPolicy keeps the 2:1 camera aspect on any screen size, adding bars where
		// the screen's proportions differ.
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
	}

	@Override
	protected void onCreateResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// One 512 by 256 atlas holds both the animation frames and the particle image.
		this.mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);		
		this.HanBreathe = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "hannash_drink_tiled.png", 3, 1);
		this.mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "omar.png");
		
		try {
			// If build throws, load is skipped and the error is only logged, so the textures stay
			// unloaded.
			this.mBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
			this.mBitmapTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	@Override
	protected Scene onCreateScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		scene = new Scene();
		scene.setBackground(new Background(0.86328125f, 0.86328125f, 1.0f));

		// A 100 by 120 sprite at x 300, so its right edge meets the camera's 400-unit width.
		Omar = new AnimatedSprite(300, 80, 100, 120, this.HanBreathe, this.getVertexBufferObjectManager());
		scene.attachChild(Omar);
		// Frames 0 to 2 at 800 ms each with loop count 0 give one 2.4-second pass. After that
		// pass, onAnimationFinished fires.
		Omar.animate(new long[]{800, 800, 800}, 0, 2, 0, this);

		// Restarts the one-shot animation every 10 seconds, so each cycle ends in one new particle
		// system.
		scene.registerUpdateHandler(new TimerHandler(10, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				Omar.animate(new long[]{800, 800, 800}, 0, 2, 0, (IAnimationListener) mContext);
			}
		}));

		return scene;
	}

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
			int pInitialLoopCount) { }

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
			int pOldFrameIndex, int pNewFrameIndex) { }

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
			int pRemainingLoopCount, int pInitialLoopCount) { }

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		// Each finish attaches a new particle system in place of the previous one. It emits 3 to 6
		// particles per second from point 220,100, with at most 50 alive.
		if (mParticleSystem != null)
			scene.detachChild(mParticleSystem);
		// Emits at point 220,100, to the left of the sprite.
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(new PointParticleEmitter(220,100), RATE_MIN, RATE_MAX, PARTICLES_MAX, this.mParticleTextureRegion, this.getVertexBufferObjectManager());

		// Source alpha with GL_ONE gives additive blending, so overlapping particles brighten.
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		// Particles move left at 55 to 65 units per second, with a vertical speed between -1 and
		// 1.
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-55f, -65f, -1f, 1f));
		particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(5,-8));
		particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f, 360.0f));
		particleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(1, 1, 0));
		// Each particle lives 3 seconds. Because the scale modifier below spans 0 to 5 seconds, a
		// particle only grows from 1 to 1 + 3/5 = 1.6 before it expires.
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(3));

		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 5, 1, 2));
		// Starting from yellow (1,1,0), green falls to 0.5 by 1.5 seconds. The next stage raises
		// green back to 1 and blue to 1 by 3 seconds, ending white.
		particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0, 1.5f, 1, 1, 0, 0.5f, 0, 0));
		particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(1.5f, 3, 1, 1, 0.5f, 1, 0, 1));
		// Fades in over the first 1.5 seconds and back out by the 3-second expiry.
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 1.5f, 0, 1));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(1.5f, 3, 1, 0));

		scene.attachChild(particleSystem);
		// Kept so the next finish can detach this system before attaching its replacement.
		mParticleSystem = particleSystem;
	}

	/**
	 * One pass over the lists accumulates the fuel sums and tracks the earliest and latest dates.
	 * The ratios are then derived with integer division, and a fixed fallback text is shown where
	 * a divisor would be zero.
	 */
	private void getTotalUsage() {
		int tempValue = 0, tempValue10 = 0;
		int size = value.size();
		int i;
		
		Date TempDate = new Date();
		Date MinDate = new Date();
		Date MaxDate = new Date();
		for (i = 0; i < size; i++) {
			
		    // The value at index 0 is left out of both sums, although its date still counts.
		    // tempValue10 covers indices 1 to 9.
		    if (i != 0) {
		      tempValue += value.get(i);
		      if (i < 10)
		    	  tempValue10 += value.get(i);
		    }

			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
			try {
				// On a parse failure, TempDate keeps the previous row's date, or the current time
				// on the first row.
				TempDate = df.parse(date.get(i));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Both bounds start at the current time. MinDate falls to any earlier date, while
			// MaxDate moves only for a date later than now.
			if(TempDate.getTime()<MinDate.getTime())
		    	 MinDate=TempDate;
		    if(TempDate.getTime()>MaxDate.getTime())
		    	 MaxDate=TempDate;
		}
		
		// Total fuel followed by a fixed text suffix.
		TotalValue.setText(tempValue+" \u0644\u064a\u062a\u0631");

      if (tempValue > 0) {
    	// Distance from the last list entry to entry 0 over the summed fuel. With KM
    	// [1500,1200,1000] and value [40,30,20], tempValue is 30+20 = 50, giving (1500-1000)/50 =
    	// 10.
    	int tempKM = (KM.get(0)-KM.get(size-1))/tempValue;
        AverageValue.setText(tempKM+" \u0643\u0645/\u0644\u064a\u062a\u0631");
      }
      else {
    	  AverageValue.setText("القيم غير كافية");
      }

      // Get Last 10 Usage
      if (size >= 10) {
    	  if (tempValue10 > 0) {
    	        // With ten or more rows, this is distance from entry 9 to entry 0 over the fuel of
    	        // entries 1 to 9, truncated to an int.
    	        int temp10KM = (KM.get(0)-KM.get(9))/tempValue10;
    	        Last10Value.setText(temp10KM+" \u0643\u0645/\u0644\u064a\u062a\u0631");
    	  }
    	  else {
    		  Last10Value.setText("القيم غير كافية");
    	  }
      }
      else
    	  Last10Value.setText("القيم غير كافية");
      
      
      long diff = MaxDate.getTime() - MinDate.getTime();
      // toDays truncates, so a span under 24 hours gives 0 and shows the fallback text.
      long diffDays = TimeUnit.MILLISECONDS.toDays(diff);
      if(diffDays > 0) {
    	  // Long division, then a cast. A total of 50 over a 10-day span gives 5.
    	  int tempDaily = (int)(tempValue / diffDays);
          DailyValue.setText(tempDaily+" \u0644\u064a\u062a\u0631/\u064a\u0648\u0645");
      }
      else
    	  DailyValue.setText("القيم غير كافية");
	}
}
