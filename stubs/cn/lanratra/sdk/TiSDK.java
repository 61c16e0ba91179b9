// Stand-in for the face-beauty SDK's entry point (cn.lanratra.sdk): the app key is a licence and no key is accepted.
package cn.lanratra.sdk;

import android.content.Context;
import android.util.Log;

public final class TiSDK {

    private TiSDK() {
    }

    /** Returns false: the stand-in holds no licence, so every key is refused. Rendering still runs (unchanged frames). */
    public static boolean initSDK(String key, Context context) {
        Log.w("TiSDK", "stand-in SDK: licence key not accepted");
        return false;
    }
}
