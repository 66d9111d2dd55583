/* Stand-in for AndEngine (GLES2), which no registry serves: only what the app calls, drawn on a plain View. */
package org.andengine.entity.particle;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;

/** Keeps its emitter, rates and settings; it draws nothing here. */
public class SpriteParticleSystem extends Entity {
	private final PointParticleEmitter mParticleEmitter;
	private final float mRateMinimum, mRateMaximum;
	private final int mParticlesMaximum;
	private final ITextureRegion mTextureRegion;
	private final ArrayList<IParticleInitializer<Sprite>> mParticleInitializers = new ArrayList<IParticleInitializer<Sprite>>();
	private final ArrayList<IParticleModifier<Sprite>> mParticleModifiers = new ArrayList<IParticleModifier<Sprite>>();

	/**
	 * Ignores the VertexBufferObjectManager and never spawns or updates particles, whereas
	 * AndEngine emits particles at the given rate up to the maximum.
	 */
	public SpriteParticleSystem(PointParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum,
			int pParticlesMaximum, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		mParticleEmitter = pParticleEmitter;
		mRateMinimum = pRateMinimum;
		mRateMaximum = pRateMaximum;
		mParticlesMaximum = pParticlesMaximum;
		mTextureRegion = pTextureRegion;
	}

	public void addParticleInitializer(IParticleInitializer<Sprite> pParticleInitializer) {
		mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(IParticleModifier<Sprite> pParticleModifier) {
		mParticleModifiers.add(pParticleModifier);
	}
}
