/*
 * Starts Unity Ads with one shared listener and turns each finished placement into a close report.
 * The rewarded placement tells AdManager whether it completed. Any other placement notifies
 * HomeActivity's video listener and, when one is set, AdManager's listener.
 */
package ads;

import android.app.Activity;

import app.Logger;
import bai.ui.home.HomeActivity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Lazily created singleton that starts Unity Ads. The SDK keeps its placements loaded;
 * app.question.AdManager shows them through UnityAdsImplementation, and the outcome arrives here.
 */
public class UnityAdManager {
    private static UnityAdManager instance;

    /**
     * "Rewarded_Android" completed means rewarded, anything else on it not rewarded. The
     * interstitial placements report a close.
     */
    IUnityAdsListener adsListener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsStart(String placementId) {
            Logger.logTrace("Unity + onUnityAdsStart " + placementId);
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            Logger.logTrace("Unity + onUnityAdsFinish " + placementId + " " + result);
            if ("Rewarded_Android".equals(placementId)) {
                // Only COMPLETED counts as rewarded. SKIPPED and ERROR both report false.
                boolean rewarded = result == UnityAds.FinishState.COMPLETED;
                AdManager.getInstance().reportRewardedClosed(rewarded);
            } else {
                // HomeActivity.instance must be set here, because only AdManager's listener is
                // null-checked.
                HomeActivity.instance.videoAdListener.onAdClosed();
                if (AdManager.getInstance().listener != null) {
                    AdManager.getInstance().listener.onAdClosed();
                }
            }
        }
    };

    private UnityAdManager() {
    }

    public static UnityAdManager getInstance() {
        if (instance == null) {
            instance = new UnityAdManager();
        }
        return instance;
    }

    public void initialize(Activity activity) {
        Logger.logTrace("Unity + initialize");
        // The final false turns off test mode. The listener passed here receives the start and
        // finish events defined above.
        UnityAds.initialize(activity, "YOUR_UNITY_GAME_ID", adsListener, false);
    }
}
