/* Stand-in for AndEngine (GLES2), which no registry serves: only what the app calls, drawn on a plain View. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

import java.io.IOException;
import java.io.InputStream;

/** Reads images from the app's assets, under the base path, into regions of an atlas. */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext,
			String pAssetPath, int pTileColumns, int pTileRows) {
		final TiledTextureRegion region = new TiledTextureRegion(loadAsset(pContext, pAssetPath), pTileColumns, pTileRows);
		pBitmapTextureAtlas.addTextureAtlasSource(region);
		return region;
	}

	public static ITextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext,
			String pAssetPath) {
		return createTiledFromAsset(pBitmapTextureAtlas, pContext, pAssetPath, 1, 1);
	}

	private static Bitmap loadAsset(Context pContext, String pAssetPath) {
		try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + sAssetBasePath + pAssetPath, e);
		}
	}
}
