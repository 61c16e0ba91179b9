/*
 * Keeps one Facebook Audience Network interstitial behind a lazily created singleton. init builds
 * the ad against the application instance and loads it with a shared listener, and
 * showInterstitial plays it once it is loaded. On dismissal the listener tells the home screen's
 * videoAdListener, and AdManager's listener if one is set, that the ad closed, then queues a
 * reload three seconds later. Every reload goes through a main-looper Handler with message code 5.
 * The same code serves the one-minute retry after listed load errors and the immediate reload when
 * isAdReady finds an invalidated ad.
 */
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.Logger;
import app.SpeedyApplication;
import bai.ui.home.HomeActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;

public class FacebookAds {
    String placementId = "";
    private static FacebookAds instance;
    private RewardedVideoAd rewardedAd;
    private InterstitialAd interstitialAd;
    /**
     * A single listener instance, passed in the load config that init builds.
     */
    InterstitialAdListener adListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            dismissed = false;
            Logger.logError("Facebook + onInterstitialDisplayed:" + ad.getPlacementId());
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            Logger.logError("Facebook + onInterstitialDismissed:" + ad.getPlacementId());
            dismissed = true;
            HomeActivity.instance.videoAdListener.onAdClosed();
            if (AdManager.getInstance().listener != null) {
                AdManager.getInstance().listener.onAdClosed();
            }

            // The reload comes 3000 ms after dismissal rather than at once.
            getHandler().sendEmptyMessageDelayed(5, 3000);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            try {
                Logger.logError("Facebook + onError:" + ad.getPlacementId() + " , " + adError.getErrorCode() + " , " + adError.getErrorMessage());
                // Retry loading later for network and server errors
                if (adError.getErrorCode() == AdError.CACHE_ERROR_CODE || adError.getErrorCode() == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE
                        || adError.getErrorCode() == AdError.NETWORK_ERROR_CODE || adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE
                        || adError.getErrorCode() == AdError.SERVER_ERROR_CODE || adError.getErrorCode() == AdError.INTERNAL_ERROR_CODE) {
                    // Only the listed error codes schedule a retry, after 60000 ms. Any other code
                    // queues nothing here.
                    getHandler().sendEmptyMessageDelayed(5, 60000L);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Logger.logError("Facebook + onAdLoaded:" + ad.getPlacementId());
        }

        @Override
        public void onAdClicked(Ad ad) {
            Logger.logError("Facebook + onAdClicked:" + ad.getPlacementId());
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Logger.logError("Facebook + onLoggingImpression:" + ad.getPlacementId());
        }
    };
    private Handler handler = null;
    /**
     * Set to false when an interstitial is displayed and to true when it is dismissed.
     */
    private boolean dismissed;

    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void dispatchMessage(Message msg) {

                    // Only code 5 triggers a reload. Other codes get the default handling alone.
                    if (msg.what == 5) {
                        loadInterstitial();
                    }
                    super.dispatchMessage(msg);

                }
            };
        }
        return handler;
    }

    private void loadInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    public static FacebookAds getInstance() {
        if (instance == null) {
            instance = new FacebookAds();
        }
        return instance;
    }

    public boolean isAdReady(int adType) {
        try {
            switch (adType) {
                case 1: {
                    return rewardedAd != null && rewardedAd.isAdLoaded();
                }
                case 2: {
                    // A loaded ad that the SDK reports as invalidated counts as not ready, and a
                    // reload is queued at once, so a later call can succeed after the new load
                    // finishes.
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        if (interstitialAd.isAdInvalidated()) {
                            getHandler().sendEmptyMessage(5);
                            return false;
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
                default: {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public void init(Context activity) {
        try {
            placementId = "YOUR_FACEBOOK_PLACEMENT_ID";
            Logger.logError("Facebook 开始初始化:" + placementId);
            // The ad is built with SpeedyApplication.instance rather than the context argument,
            // and each call replaces the previous ad object.
            interstitialAd = new InterstitialAd(SpeedyApplication.instance, placementId);
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
        } catch (Exception e) {
            Logger.logError("Facebook " + e);
            Logger.logException(e);
        } catch (Error error) {

        }
    }


    public void showInterstitial(Context activity, int adPos) {
        try {
            Logger.logTrace("Facebook + 播放FB插屏广告");
            // Shows only an ad that reports loaded. Otherwise nothing happens and no listener is
            // called.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
