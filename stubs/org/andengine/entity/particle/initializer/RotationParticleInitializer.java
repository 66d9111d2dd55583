/* Stand-in for AndEngine (GLES2), which no registry serves: only what the app calls, drawn on a plain View. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.ParticleSetting;

public class RotationParticleInitializer<T> extends ParticleSetting implements IParticleInitializer<T> {
	public RotationParticleInitializer(float pMinRotation, float pMaxRotation) {
		super(pMinRotation, pMaxRotation);
	}
}
