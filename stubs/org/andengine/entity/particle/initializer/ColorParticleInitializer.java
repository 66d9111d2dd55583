/* Stand-in for AndEngine (GLES2), which no registry serves: only what the app calls, drawn on a plain View. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.ParticleSetting;

public class ColorParticleInitializer<T> extends ParticleSetting implements IParticleInitializer<T> {
	public ColorParticleInitializer(float pRed, float pGreen, float pBlue) {
		super(pRed, pGreen, pBlue);
	}
}
