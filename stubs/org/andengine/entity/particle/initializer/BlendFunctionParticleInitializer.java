/* Stand-in for AndEngine (GLES2), which no registry serves: only what the app calls, drawn on a plain View. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.ParticleSetting;

public class BlendFunctionParticleInitializer<T> extends ParticleSetting implements IParticleInitializer<T> {
	public BlendFunctionParticleInitializer(int pSourceBlendFunction, int pDestinationBlendFunction) {
		super(pSourceBlendFunction, pDestinationBlendFunction);
	}
}
