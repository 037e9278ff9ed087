/*
 * Creates a texture name, binds it, sets its sampling parameters, uploads the bitmap's pixels as
 * mip level 0 and recycles the bitmap, leaving the new texture bound on return.
 */
package game.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * One bitmap uploaded as a GL texture; ids[0] is its texture name. The constructor issues GLES20
 * calls, so it must run on the GL thread.
 */
public final class Texture {
    public final int[] ids = new int[1];

    public Texture(Bitmap bitmap) {
        GLES20.glGenTextures(1, ids, 0);
        // glTexParameteri and texImage2D act on whatever texture is bound to GL_TEXTURE_2D, so the
        // bind must come first or the settings would land on the texture bound before.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        // The atlases keep their UVs a little inside each cell, so linear filtering does not
        // bleed between neighbours; clamping also suits sizes that are not powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // GL keeps its own copy; the callers decode each bitmap only for this upload.
        bitmap.recycle();
    }
}
