// Stand-in for Unity Ads SDK (3.x) internal implementation: every placement is ready once
// initialised; show reports start, then a completed finish, to the listener given at init.
package com.unity3d.services.ads;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityAdsImplementation {
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        Log.i("UnityAds", "initialize");
        listener = adsListener;
    }

    public static boolean isReady() {
        return listener != null;
    }

    public static boolean isReady(String placementId) {
        // Ignores the placement id; the SDK checks each placement.
        return listener != null;
    }

    public static void show(Activity activity, String placementId) {
        Log.i("UnityAds", "show " + placementId);
        if (listener != null) {
            listener.onUnityAdsStart(placementId);
            // Always COMPLETED here; the SDK can also finish with SKIPPED or ERROR.
            listener.onUnityAdsFinish(placementId, UnityAds.FinishState.COMPLETED);
        }
    }
}
