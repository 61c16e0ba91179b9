// Stand-in for Unity Ads SDK (3.x): events of a show.
package com.unity3d.ads;

/**
 * The SDK's listener also declares onUnityAdsReady and onUnityAdsError.
 */
public interface IUnityAdsListener {
    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);
}
