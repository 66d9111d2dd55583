/* Stand-in for AndEngine (GLES2), which no registry serves: only what the app calls, drawn on a plain View. */
package org.andengine.opengl.texture.atlas.buildable.builder;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

import java.util.List;

/** Places the sources row by row inside the atlas border, with spacing and padding around each. */
public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends BitmapTextureAtlas>
		implements ITextureAtlasBuilder<S, T> {
	private final int mBorderSpacing, mSourceSpacing, mSourcePadding;

	public BlackPawnTextureAtlasBuilder(int pTextureAtlasBorderSpacing, int pTextureAtlasSourceSpacing,
			int pTextureAtlasSourcePadding) {
		mBorderSpacing = pTextureAtlasBorderSpacing;
		mSourceSpacing = pTextureAtlasSourceSpacing;
		mSourcePadding = pTextureAtlasSourcePadding;
	}

	@Override
	public void build(T pTextureAtlas, List<S> pTextureAtlasSources) throws TextureAtlasBuilderException {
		final int right = pTextureAtlas.getWidth() - mBorderSpacing;
		final int bottom = pTextureAtlas.getHeight() - mBorderSpacing;
		int x = mBorderSpacing, y = mBorderSpacing, rowHeight = 0;
		for (S source : pTextureAtlasSources) {
			final int width = source.getTextureWidth() + 2 * mSourcePadding;
			final int height = source.getTextureHeight() + 2 * mSourcePadding;
			if (x + width > right) {
				x = mBorderSpacing;
				y += rowHeight + mSourceSpacing;
				rowHeight = 0;
			}
			if (x + width > right || y + height > bottom) {
				throw new TextureAtlasBuilderException("Could not build: a " + width + "x" + height
						+ " source does not fit into the " + pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight() + " atlas.");
			}
			// The position is never stored here, so this stub only checks that the sources fit,
			// unlike AndEngine, which packs them with a binary tree and adds each to the atlas at
			// its place.
			x += width + mSourceSpacing;
			rowHeight = Math.max(rowHeight, height);
		}
	}
}
