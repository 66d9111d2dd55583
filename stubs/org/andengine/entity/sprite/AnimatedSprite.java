/* Stand-in for AndEngine (GLES2), which no registry serves: only what the app calls, drawn on a plain View. */
package org.andengine.entity.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Plays tiles first..last, each for its duration in milliseconds. A loop count plays the range that
 * many times, at least once, then calls onAnimationFinished; a new animate replaces the running one,
 * also from inside a listener's callback.
 */
public class AnimatedSprite extends Sprite {
	private static final int LOOP_CONTINUOUS = -1;

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}

	private static class Animation {
		final long[] mFrameDurations;
		final int mFirstTileIndex, mLastTileIndex, mLoopCount;
		final IAnimationListener mListener;
		int mRemainingLoopCount;
		float mMillis;

		Animation(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, int pLoopCount,
				IAnimationListener pListener) {
			mFrameDurations = pFrameDurations;
			mFirstTileIndex = pFirstTileIndex;
			mLastTileIndex = pLastTileIndex;
			mLoopCount = pLoopCount;
			mRemainingLoopCount = pLoopCount == LOOP_CONTINUOUS ? LOOP_CONTINUOUS : Math.max(1, pLoopCount);
			mListener = pListener;
		}
	}

	private final TiledTextureRegion mTiledTextureRegion;
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private int mCurrentTileIndex;
	private Animation mAnimation;

	/**
	 * Ignores the VertexBufferObjectManager, from which AndEngine would build the sprite's vertex
	 * buffer.
	 */
	public AnimatedSprite(float pX, float pY, float pWidth, float pHeight,
			TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight);
		mTiledTextureRegion = pTiledTextureRegion;
	}

	public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, boolean pLoop) {
		animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 1, null);
	}

	public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, int pLoopCount,
			IAnimationListener pAnimationListener) {
		mAnimation = new Animation(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoopCount, pAnimationListener);
		mCurrentTileIndex = pFirstTileIndex;
		if (pAnimationListener != null) {
			pAnimationListener.onAnimationStarted(this, pLoopCount);
		}
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		final Animation animation = mAnimation;
		if (animation == null) {
			return;
		}
		final IAnimationListener listener = animation.mListener;
		animation.mMillis += pSecondsElapsed * 1000;
		while (mAnimation == animation
				&& animation.mMillis >= animation.mFrameDurations[mCurrentTileIndex - animation.mFirstTileIndex]) {
			animation.mMillis -= animation.mFrameDurations[mCurrentTileIndex - animation.mFirstTileIndex];
			final int oldTileIndex = mCurrentTileIndex;
			if (mCurrentTileIndex < animation.mLastTileIndex) {
				mCurrentTileIndex++;
			} else {
				if (animation.mRemainingLoopCount != LOOP_CONTINUOUS) {
					animation.mRemainingLoopCount--;
				}
				if (listener != null) {
					listener.onAnimationLoopFinished(this, animation.mRemainingLoopCount, animation.mLoopCount);
				}
				if (animation.mRemainingLoopCount == 0) {
					mAnimation = null;
					if (listener != null) {
						listener.onAnimationFinished(this);
					}
					return;
				}
				mCurrentTileIndex = animation.mFirstTileIndex;
			}
			if (listener != null && mAnimation == animation) {
				listener.onAnimationFrameChanged(this, oldTileIndex, mCurrentTileIndex);
			}
		}
	}

	@Override
	public void onDraw(Canvas pCanvas, float pScaleX, float pScaleY) {
		pCanvas.drawBitmap(mTiledTextureRegion.getBitmap(), mTiledTextureRegion.getTileRect(mCurrentTileIndex),
				new RectF(mX * pScaleX, mY * pScaleY, (mX + mWidth) * pScaleX, (mY + mHeight) * pScaleY), mPaint);
	}
}
