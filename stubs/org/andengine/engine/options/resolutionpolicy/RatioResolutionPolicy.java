/* Stand-in for AndEngine (GLES2), which no registry serves: only what the app calls, drawn on a plain View. */
package org.andengine.engine.options.resolutionpolicy;

/** Sizes the surface to the largest rectangle of the given width to height ratio that fits. */
public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
		mRatio = pWidthRatio / pHeightRatio;
	}

	/** Returns { width, height } for the space given. */
	public int[] measure(int pWidth, int pHeight) {
		if (pWidth / mRatio <= pHeight) {
			return new int[] { pWidth, Math.round(pWidth / mRatio) };
		}
		return new int[] { Math.round(pHeight * mRatio), pHeight };
	}
}
