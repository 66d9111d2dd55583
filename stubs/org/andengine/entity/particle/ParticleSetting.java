/* Stand-in for AndEngine (GLES2), which no registry serves: only what the app calls, drawn on a plain View. */
package org.andengine.entity.particle;

/** The values an initializer or modifier was made with; particles are not drawn here. */
public abstract class ParticleSetting {
	protected final float[] mValues;

	protected ParticleSetting(float... pValues) {
		mValues = pValues;
	}
}
