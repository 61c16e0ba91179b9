/*
 * Receives the result of AdmobManager.loadInterstitial. On success it stores the ad in the static
 * field, marks it loaded and attaches an InterstitialContentCallback. On failure it clears both
 * and asks for another check 60 seconds later through code 3.
 */
package ads;

import android.content.Context;

import app.Logger;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    final AdmobManager admobManager;
    final Context context;

    InterstitialLoadCallback(AdmobManager admobManager, Context context) {
        this.admobManager = admobManager;
        this.context = context;
    }

    public void onAdLoaded(InterstitialAd mInterstitialAd) {
        AdmobManager.interstitialAd = mInterstitialAd;
        Logger.logTrace("AdMob onAdmobAdLoaded");

        admobManager.interstitialLoaded = true;
        // Attached at load time, so the callback is already in place when showInterstitial calls
        // show.
        mInterstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this));
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Logger.logTrace("AdMob onAdFailedToLoad : " + loadAdError.getCode() + " : " + loadAdError.getMessage());

        admobManager.interstitialLoaded = false;

        // The retry is queued before the ad is cleared. Because it fires 60 seconds later,
        // ensureInterstitial still finds the field null.
        admobManager.getHandler(this.context).sendEmptyMessageDelayed(3, 60 * 1000);

        AdmobManager.interstitialAd = null;
    }
}
