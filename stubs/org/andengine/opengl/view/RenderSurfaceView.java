/* Stand-in for AndEngine (GLES2), which no registry serves: only what the app calls, drawn on a plain View. */
package org.andengine.opengl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.input.touch.TouchEvent;

/**
 * Draws the engine's scene, camera units scaled to the view, and hands each touch to the scene.
 * Without an engine it stays empty.
 */
public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setEngine(Engine pEngine) {
		mEngine = pEngine;
		pEngine.setRenderSurfaceView(this);
		requestLayout();
	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
		super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
		if (mEngine != null) {
			final int[] size = mEngine.getEngineOptions().getResolutionPolicy()
					.measure(getMeasuredWidth(), getMeasuredHeight());
			setMeasuredDimension(size[0], size[1]);
		}
	}

	@Override
	protected void onDraw(Canvas pCanvas) {
		if (mEngine == null || mEngine.getScene() == null) {
			return;
		}
		final Camera camera = mEngine.getEngineOptions().getCamera();
		mEngine.getScene().onDraw(pCanvas, getWidth() / camera.getWidth(), getHeight() / camera.getHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent pEvent) {
		if (mEngine == null || mEngine.getScene() == null) {
			return super.onTouchEvent(pEvent);
		}
		return mEngine.getScene().onSceneTouchEvent(new TouchEvent(pEvent.getActionMasked()));
	}
}
