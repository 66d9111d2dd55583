/* Stand-in for AndEngine (GLES2), which no registry serves: only what the app calls, drawn on a plain View. */
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * An activity whose layout holds the engine's surface. Once onCreate has returned and the surface
 * comes up, it creates the resources and the scene, and runs the engine while it is resumed.
 */
public abstract class SimpleLayoutGameActivity extends Activity {
	protected Engine mEngine;
	private RenderSurfaceView mRenderSurfaceView;
	private boolean mResumed;

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final EngineOptions engineOptions = onCreateEngineOptions();
		mEngine = new Engine(engineOptions);
		if (engineOptions.isFullscreen()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (engineOptions.getScreenOrientation() == ScreenOrientation.PORTRAIT_FIXED) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(getLayoutID());
		mRenderSurfaceView = (RenderSurfaceView) findViewById(getRenderSurfaceViewID());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				onCreateResources();
				mEngine.setScene(onCreateScene());
				mRenderSurfaceView.setEngine(mEngine);
				if (mResumed) {
					mEngine.start();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mResumed = true;
		if (mEngine.getScene() != null) {
			mEngine.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mResumed = false;
		mEngine.stop();
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}
}
