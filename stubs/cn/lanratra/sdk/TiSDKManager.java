// Stand-in for the face-beauty SDK's render manager (cn.lanratra.sdk): settings are taken and ignored, frames and pixels come back unchanged.
package cn.lanratra.sdk;

import cn.lanratra.sdk.bean.TiHairEnum;
import cn.lanratra.sdk.bean.TiRotation;

public class TiSDKManager {

    private static TiSDKManager instance;

    public TiSDKManager() {
    }

    public static synchronized TiSDKManager getInstance() {
        if (instance == null) instance = new TiSDKManager();
        return instance;
    }

    /** Returns the camera texture itself: nothing is drawn over it. */
    public int renderOESTexture(int oesTextureId, int width, int height, TiRotation rotation, boolean isMirror) {
        return oesTextureId;
    }

    /** Leaves the pixels as they are and hands the same buffer back. */
    public byte[] renderImage(byte[] pixels, int format, int width, int height, TiRotation rotation, boolean isMirror, int faceNumber) {
        return pixels;
    }

    public void setImageIsChanged(boolean changed) {
    }

    public void enableBodyShaping(boolean enable) {
    }

    /** A beauty, face-trim or makeup parameter (its action name) at a strength of 0..100. */
    public void setBeauty(String param, int value) {
    }

    public void setFilter(String filter, int value) {
    }

    public void setHair(TiHairEnum hair, int value) {
    }

    /** A sticker or effect of the given kind by name; an empty name removes it. */
    public void setEffect(String kind, String name) {
    }

    public void destroy() {
    }
}
