// Stand-in for the face-beauty SDK's GL helpers (cn.lanratra.sdk.gles).
package cn.lanratra.sdk.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public final class TiGLUtils {

    private TiGLUtils() {
    }

    /** A new external (camera) texture on the current GL context. */
    public static int getExternalOESTextureID() {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        return texture[0];
    }
}
