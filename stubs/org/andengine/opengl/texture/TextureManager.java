/* Stand-in for AndEngine (GLES2), which no registry serves: only what the app calls, drawn on a plain View. */
package org.andengine.opengl.texture;

/** Textures stay as bitmaps in memory here: there is no GPU to upload them to. */
public class TextureManager {
}
