// Stand-in for Vungle SDK: init and loads succeed at once; playAd reports start, the reward, then
// end (an interstitial caller ignores the reward).
package com.vungle.warren;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    private static boolean initialized = false;
    private static final Set<String> loaded = new HashSet<>();

    public static void init(String appId, Context context, InitCallback callback) {
        Log.i("Vungle", "init");
        initialized = true;
        // Succeeds synchronously here, with no network setup as in the SDK.
        callback.onSuccess();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        loaded.add(placementId);
        callback.onAdLoad(placementId);
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        Log.i("Vungle", "playAd " + placementId);
        loaded.remove(placementId);
        // Plays even when the placement was never loaded; the SDK reports onError.
        callback.onAdStart(placementId);
        callback.onAdRewarded(placementId);
        callback.onAdEnd(placementId);
    }
}
