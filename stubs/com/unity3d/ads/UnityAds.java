// Stand-in for Unity Ads SDK (3.x): the public entry; initialisation succeeds at once.
package com.unity3d.ads;

import android.app.Activity;

import com.unity3d.services.ads.UnityAdsImplementation;

public class UnityAds {
    public enum FinishState {ERROR, SKIPPED, COMPLETED}

    /**
     * Succeeds at once here; the SDK initialises asynchronously.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAdsImplementation.initialize(activity, gameId, listener, testMode);
    }
}
