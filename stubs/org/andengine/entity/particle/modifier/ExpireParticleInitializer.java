/* Stand-in for AndEngine (GLES2), which no registry serves: only what the app calls, drawn on a plain View. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.ParticleSetting;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T> extends ParticleSetting implements IParticleInitializer<T> {
	public ExpireParticleInitializer(float pLifeTime) {
		super(pLifeTime);
	}
}
