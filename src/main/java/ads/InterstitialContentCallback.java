/*
 * Handles the full-screen lifecycle of a shown AdMob interstitial. It clears the held ad so
 * isAdReady(1) turns false, then schedules the next load through AdmobManager's handler. It
 * reaches the manager and its context through the InterstitialLoadCallback that created it.
 */
package ads;

import app.Logger;
import bai.ui.home.HomeActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class InterstitialContentCallback extends FullScreenContentCallback {
    final InterstitialLoadCallback loadCallback;

    InterstitialContentCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    /**
     * A dismissal reports the close to both listeners, then asks for another interstitial check
     * after 1 second.
     */
    public void onAdDismissedFullScreenContent() {
        Logger.logTrace("AdMob onAdDismissedFullScreenContent");

        // Clearing the ad and flag before the listeners run means a listener that checks
        // availability already sees no interstitial.
        AdmobManager.interstitialAd = null;
        loadCallback.admobManager.interstitialLoaded = false;

        if (HomeActivity.instance.videoAdListener != null)
            HomeActivity.instance.videoAdListener.onAdClosed();

        if (AdManager.getInstance().listener != null)
            AdManager.getInstance().listener.onAdClosed();

        loadCallback.admobManager.getHandler(loadCallback.context).sendEmptyMessageDelayed(3, 1000);
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // After a failed show no listener is told, and the next check waits 60 seconds instead of
        // 1.
        Logger.logTrace("AdMob onAdFailedToLoad : " + adError.getCode() + " : " + adError.getMessage());

        loadCallback.admobManager.interstitialLoaded = false;
        AdmobManager.interstitialAd = null;

        loadCallback.admobManager.getHandler(loadCallback.context).sendEmptyMessageDelayed(3, 60 * 1000);
    }

    public void onAdShowedFullScreenContent() {

        Logger.logTrace("AdMob onAdShowedFullScreenContent");
    }
}
