/*
 * Holds AdMob's single interstitial and single rewarded ad. It loads them, reports whether each is
 * ready, shows them, and reloads after use or failure. Loads use InterstitialAd.load with
 * InterstitialLoadCallback, and RewardedAd.load with an inline callback. Results land in the ad
 * fields and their loaded flags, which isAdReady reads. Retries are delayed messages to a
 * main-looper handler: code 3 rechecks the interstitial and code 4 the rewarded ad, 1 second after
 * a dismissal and 60 seconds after a failure.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.Logger;
import app.SpeedyApplication;
import bai.ui.home.HomeActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdmobManager {
    private static AdmobManager instance = null;

    /**
     * True only between a successful rewarded load and that ad's dismissal or a failed load.
     */
    private boolean rewardedLoaded = false;
    boolean interstitialLoaded = false;
    /**
     * Static so the callback classes can write it as AdmobManager.interstitialAd.
     * InterstitialLoadCallback and InterstitialContentCallback also write interstitialLoaded
     * directly.
     */
    static InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;

    private String bannerUnitId = "";
    private String interstitialUnitId = "";
    private String rewardedUnitId = "";

    /**
     * Set by the user-earned-reward callback during a show and read on dismissal to choose
     * onRewarded or onNotRewarded. It is reset after each dismissal.
     */
    private boolean rewardEarned = false;

    /**
     * Created once by getHandler. Its anonymous subclass captures the Context from that first
     * call, and later contexts passed in are ignored.
     */
    private Handler handler = null;

    private AdmobManager() {
    }

    final Handler getHandler(final Context context) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                public void dispatchMessage(Message msg) {
                    switch (msg.what) {
                        case 3:
                            // ensureInterstitial only loads when no ad is held, so a message
                            // arriving after a successful load does nothing.
                            ensureInterstitial(context);
                            break;
                        case 4:
                            ensureRewarded(context);
                            break;
                    }
                    super.dispatchMessage(msg);
                }
            };
        }

        return handler;
    }

    /**
     * Exceptions are caught and logged, so a failed load started from a delayed message does not
     * propagate into the main looper.
     */
    private void ensureInterstitial(final Context context) {
            try {
                if (interstitialAd == null) {
                    loadInterstitial(context);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
    }

    private void ensureRewarded(final Context context) {
            try {
                if (rewardedAd == null) {
                    loadRewarded(context);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
    }

    public static AdmobManager getInstance() {
        if (instance == null)
            instance = new AdmobManager();
        return instance;
    }

    /**
     * Type 1 is the interstitial, 2 the rewarded ad and 3 the banner; any other value gives false.
     * Readiness needs a unit id, a held ad and the loaded flag all together.
     */
    public boolean isAdReady(int type) {
        switch (type) {
            case 1:
                return !"".equals(this.interstitialUnitId) && interstitialAd != null && interstitialLoaded;
            case 2:
                return !"".equals(this.rewardedUnitId) && rewardedAd != null && rewardedLoaded;
            case 3:
                return !"".equals(this.bannerUnitId);
        }

        return false;
    }
    /**
     * 预加载插屏
     */
    public void loadInterstitial(Context activity) {
        // Once set, interstitialUnitId is not cleared here; with an ad held it stops a second load.
        try {
            // 同一个id  已有广告时不再加载
            if (!"".equals(this.interstitialUnitId) && interstitialAd != null)
                return;
            // The unit id is assigned before the load starts, so isAdReady sees a non-empty id
            // while the load is pending. Readiness still waits for the ad and flag that
            // InterstitialLoadCallback sets.
            this.interstitialUnitId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            Logger.logTrace("AdMob 插屏开始初始化 :" + interstitialUnitId);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The load is asynchronous; its result arrives in InterstitialLoadCallback, which also
            // schedules a retry on failure.
            InterstitialAd.load(activity, this.interstitialUnitId, adRequest, new InterstitialLoadCallback(this, activity));

        } catch (Exception e) {
            Logger.logException(e);
        } catch (Error e) {
        }
    }

    /**
     * 预加载视频
     */
    public void loadRewarded(Context activity) {
        // Unlike loadInterstitial, there is no early return on an existing unit id. The id is
        // reassigned on every call, and only the load itself is skipped when an ad is already
        // held.
        this.rewardedUnitId = "YOUR_ADMOB_REWARDED_UNIT_ID";
        Logger.logError("AdMob 视频开始初始化 :" + rewardedUnitId);

         if (rewardedAd == null) {
             AdRequest adRequest = new AdRequest.Builder().build();
             RewardedAd.load(activity, this.rewardedUnitId, adRequest, new RewardedAdLoadCallback(){

                 @Override
                 public void onAdLoaded(RewardedAd ad) {
                     rewardedAd = ad;
                     Logger.logError("AdMob RewardedAd onAdLoaded");

                     rewardedLoaded = true;
                 }

                 @Override
                 public void onAdFailedToLoad(LoadAdError loadAdError) {
                     Logger.logError("AdMob RewardedAd : onAdFailedToLoad : " + loadAdError.getCode() + loadAdError.getMessage());

                     rewardedAd = null;
                     rewardedLoaded = false;

                     // Retries after 60 seconds through code 4. The handler's first Context is
                     // used, which may not be this one.
                     getHandler(activity).sendEmptyMessageDelayed(4, 60 * 1000);
                 }
             });
        }
    }

    /**
     * Returns silently when no loaded interstitial is held. Closes and failed shows are reported
     * through the InterstitialContentCallback attached at load time.
     */
    public void showInterstitial(final Activity activity, int adPos) {
        try {
            if (interstitialAd != null && interstitialLoaded) {
                interstitialAd.show(activity);
            }

        } catch (Exception e) {
            Logger.logException(e);
        } catch (Error e) {
        }
    }

    /**
     * Does nothing unless a loaded ad is held. The content callback is attached just before show,
     * so a dismissal can clear the ad, report the outcome and request the next load.
     */
    public void showRewarded(final Activity activity) {
        if (rewardedAd != null && rewardedLoaded) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing both fields first makes isAdReady(2) false until the reload
                    // requested below completes.
                    rewardedAd = null;
                    rewardedLoaded = false;

                    Logger.logError("AdMob Video onAdDismissedFullScreenContent");
                    // The set listener is null-checked and hears first; Home's video listener
                    // follows without a null check.
                    if (AdManager.getInstance().listener != null) {
                        if (rewardEarned)
                            AdManager.getInstance().listener.onRewarded();
                        else
                            AdManager.getInstance().listener.onNotRewarded();
                    }

                    if (rewardEarned) {
                        HomeActivity.instance.videoAdListener.onRewarded();
                    } else {
                        HomeActivity.instance.videoAdListener.onNotRewarded();
                    }

                    // Reset so that a reward from this show does not carry over to the next one.
                    rewardEarned = false;
                    // Asks for a new rewarded load 1 second later through code 4.
                    getHandler(activity).sendEmptyMessageDelayed(4, 1000);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Logger.logError("AdMob Video onAdFailedToShowFullScreenContent " + adError.getCode() + " " + adError.getMessage());
                    // Only the ad is cleared. isAdReady still reports not ready, because it needs
                    // a non-null ad. A new load runs through code 4 after 60 seconds.
                    rewardedAd = null;
                    getHandler(activity).sendEmptyMessageDelayed(4, 60 * 1000);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Logger.logError("AdMob Video onAdShowedFullScreenContent");
                }

            });
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    Log.d("TAG", "The user earned the reward.");
                    // Only records the reward; the listeners are told when the ad is dismissed.
                    rewardEarned = true;
                }
            });

        }
    }
    /**
     * 初始化admob
     */
    public void initMobileAds(Context context) {
        // Initialization uses SpeedyApplication.instance, which must already be set by onCreate.
        // The completion status is ignored.
        MobileAds.initialize(SpeedyApplication.instance, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }
}
