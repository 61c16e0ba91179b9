/*
 * Wraps the AppLovin MAX SDK in a lazily created singleton that sets up, loads, reports and shows
 * one interstitial ad and one rewarded ad. Callers run initInterstitial or initRewarded with an
 * activity first. Each of these starts SDK setup once, builds the ad object, attaches a listener
 * and starts the first load. Listener callbacks drive reloading by posting codes to a main-looper
 * Handler, either right after an ad closes or 60 seconds after a load or display failure. When an
 * ad closes, the home screen's videoAdListener is told first, then AdManager's listener if one is
 * set, whether the ad closed or whether a reward was earned.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.Logger;
import bai.ui.home.HomeActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class AppLovinAds {
    private static AppLovinAds instance;
    MaxInterstitialAd interstitialAd;
    MaxRewardedAd rewardedAd;
    /**
     * Created on first use by getHandler and reused after that, so every reload and retry message
     * goes through one Handler bound to the main looper.
     */
    private Handler handler = null;
    private boolean initialized = false;

    private AppLovinAds() {
    }

    private Handler getHandler(Activity activity) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void dispatchMessage(Message msg) {

                    // Code 1 reloads the interstitial and code 2 the rewarded ad. These codes
                    // differ from the ad types of isAdReady, where 1 is rewarded and 2 is
                    // interstitial. Any other code only gets the default handling.
                    switch (msg.what) {
                        case 1:
                            loadInterstitial();
                            break;
                        case 2:
                            loadRewarded();
                            break;
                    }
                    // super.dispatchMessage still runs, so posted Runnables and handleMessage keep
                    // their normal behaviour after the reload has been started.
                    super.dispatchMessage(msg);
                }
            };
        }
        return handler;
    }

    /**
     * A code 1 that arrives before initInterstitial has created the ad does nothing.
     */
    private void loadInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    private void loadRewarded() {
        if (rewardedAd != null) {
            rewardedAd.loadAd();
        }
    }

    public static AppLovinAds getInstance() {
        if (instance == null) {
            instance = new AppLovinAds();
        }
        return instance;
    }

    private void initSdk(Context context) {
        // The flag is set before the SDK calls, so only the first of initInterstitial or
        // initRewarded starts SDK setup and every later call skips it.
        if (initialized == false) {
            initialized = true;
            Logger.logTrace("applovin :context" + context);
            // The mediation provider is set before initializeSdk. The callback only logs, and
            // callers create and load ads right away without waiting for it.
            AppLovinSdk.getInstance(context).setMediationProvider("max");

            AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    Logger.logTrace("onSdkInitialized" + configuration);
                }
            });
            Logger.logTrace("applovin :context" + context);
        }
    }

    /**
     * Type 1 asks the rewarded ad and type 2 the interstitial, and each needs the object to exist
     * and report ready. Any other type gives false, and so does isAdReady(2) before
     * initInterstitial has run.
     */
    public boolean isAdReady(int adType) {
        switch (adType) {
            case 1: {
                return rewardedAd != null && rewardedAd.isReady();
            }
            case 2: {
                return interstitialAd != null && interstitialAd.isReady();
            }
            default: {
                return false;
            }
        }
    }


    public void initInterstitial(Activity activity) {
        initSdk(activity);
        // Replaces any earlier interstitial object. The listener below captures this activity for
        // its getHandler calls.
        interstitialAd = new MaxInterstitialAd("", activity);
        // Set listener
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                Logger.logTrace("applovin : ad +onAdLoaded " + ad.getAdUnitId());
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                Logger.logTrace("applovin : ad +onAdDisplayed " + ad.getAdUnitId());
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                Logger.logTrace("applovin : ad +onAdHidden " + ad.getAdUnitId());
                // The reload is queued with no delay as soon as the interstitial closes, before
                // either listener is told, so the next ad can start loading while callers react.
                getHandler(activity).sendEmptyMessage(1);
                HomeActivity.instance.videoAdListener.onAdClosed();
                if (AdManager.getInstance().listener != null) {
                    AdManager.getInstance().listener.onAdClosed();
                }
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                Logger.logTrace("applovin : ad +onAdClicked " + ad.getAdUnitId());
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                Logger.logTrace("applovin : ad +onAdLoadFailed " + " " + adUnitId + "  error  " + error.getMessage() + "  errorCode  " + error.getCode());
                // After a failed load, code 1 retries in 60000 ms (one minute). A display failure
                // below schedules the same retry.
                getHandler(activity).sendEmptyMessageDelayed(1, 60000);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                Logger.logTrace("applovin : ad +onAdLoadFailed " + " " + ad.getAdUnitId() + "  error  " + error.getMessage() + "  errorCode  " + error.getCode());
                getHandler(activity).sendEmptyMessageDelayed(1, 60000);
            }
        });

        // Load the first ad
        interstitialAd.loadAd();
    }


    public void initRewarded(Activity activity) {
        initSdk(activity);

        // Takes the SDK's rewarded instance for this activity and installs a fresh listener on it.
        rewardedAd = MaxRewardedAd.getInstance("", activity);
        rewardedAd.setListener(new MaxRewardedAdListener() {

            @Override
            public void onAdLoaded(final MaxAd ad) {
                Logger.logTrace("applovin : video +onAdLoaded " + ad.getAdUnitId());
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                Logger.logTrace("applovin : video +onAdDisplayed " + ad.getAdUnitId());

            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                Logger.logTrace("applovin : video +onAdHidden " + ad.getAdUnitId());
                // rewardGranted is true only if onUserRewarded fired after showRewarded cleared
                // it. A user who closes the video before the reward callback gets onNotRewarded
                // here and from AdManager's listener.
                if (rewardGranted) {
                    HomeActivity.instance.videoAdListener.onRewarded();
                } else {
                    HomeActivity.instance.videoAdListener.onNotRewarded();
                }
                if (AdManager.getInstance().listener != null) {
                    if (rewardGranted) {
                        AdManager.getInstance().listener.onRewarded();
                    } else {
                        AdManager.getInstance().listener.onNotRewarded();
                    }
                }
                // The next rewarded ad is queued for loading only after both listeners have been
                // told the outcome.
                getHandler(activity).sendEmptyMessage(2);
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                Logger.logTrace("applovin : video +onAdClicked " + ad.getAdUnitId());
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                Logger.logTrace("applovin : video +onAdLoadFailed " + " " + adUnitId + "  error  " + error.getMessage() + "  errorCode  " + error.getCode());
                // Load failures and display failures both retry the rewarded load after one minute
                // through code 2.
                getHandler(activity).sendEmptyMessageDelayed(2, 60000);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                Logger.logTrace("applovin : video +onAdDisplayFailed " + " " + ad.getAdUnitId() + "  error  " + error.getMessage() + "  errorCode  " + error.getCode());
                getHandler(activity).sendEmptyMessageDelayed(2, 60000);
            }

            @Override
            public void onRewardedVideoStarted(final MaxAd ad) {
                Logger.logTrace("applovin : video +onRewardedVideoStarted " + ad.getAdUnitId());
            }

            @Override
            public void onRewardedVideoCompleted(final MaxAd ad) {
                Logger.logTrace("applovin : video +onRewardedVideoCompleted " + ad.getAdUnitId());
            }

            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                Logger.logTrace("applovin : video +onUserRewarded " + ad.getAdUnitId());
                rewardGranted = true;
            }
        });
        rewardedAd.loadAd();

    }

    /**
     * Reward state for the rewarded ad currently showing: showRewarded clears it, onUserRewarded
     * sets it and onAdHidden reads it.
     */
    boolean rewardGranted=false;

    /**
     * Does nothing when the interstitial is missing or not ready. Callers can check isAdReady(2)
     * first.
     */
    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
    }

    public void showRewarded() {
        if (rewardedAd != null && rewardedAd.isReady()) {
            // Cleared only when a show actually starts, so a reward from the previous show cannot
            // carry into this show's onAdHidden.
            rewardGranted = false;
            rewardedAd.showAd();
        }
    }
}
