/* Stand-in for AndEngine (GLES2), which no registry serves: only what the app calls, drawn on a plain View. */
package org.andengine.opengl.vbo;

/** No vertex buffers are made here: sprites draw their bitmaps on a Canvas. */
public class VertexBufferObjectManager {
}
