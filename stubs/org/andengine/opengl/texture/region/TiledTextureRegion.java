/* Stand-in for AndEngine (GLES2), which no registry serves: only what the app calls, drawn on a plain View. */
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;
import android.graphics.Rect;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** An image cut into columns by rows of equal tiles, numbered row by row from 0. */
public class TiledTextureRegion implements ITextureRegion, IBitmapTextureAtlasSource {
	private final Bitmap mBitmap;
	private final int mTileColumns, mTileRows;

	public TiledTextureRegion(Bitmap pBitmap, int pTileColumns, int pTileRows) {
		mBitmap = pBitmap;
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	public Bitmap getBitmap() { return mBitmap; }

	@Override
	public int getTextureWidth() { return mBitmap.getWidth(); }

	@Override
	public int getTextureHeight() { return mBitmap.getHeight(); }

	public Rect getTileRect(int pTileIndex) {
		final int tileWidth = mBitmap.getWidth() / mTileColumns;
		final int tileHeight = mBitmap.getHeight() / mTileRows;
		final int left = (pTileIndex % mTileColumns) * tileWidth;
		final int top = (pTileIndex / mTileColumns) * tileHeight;
		return new Rect(left, top, left + tileWidth, top + tileHeight);
	}
}
