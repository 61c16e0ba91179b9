/*
 * Manages Pangle (TTAdSdk) full-screen and rewarded video ads through a lazily created singleton.
 * init stores the application and starts the SDK if it is not yet running. Once the SDK succeeds,
 * init builds the AdNative loader and both AdSlots and then loads one ad of each kind; if the SDK
 * is already running, init only loads. Load callbacks keep the current ad objects and the public
 * ready flags that isAdReady reports. Interaction listeners tell the home screen's
 * videoAdListener, and AdManager's listener if one is set, about a close or a reward outcome. A
 * main-looper Handler clears and reloads an ad after it closes, or 30 seconds after a failed load.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.Logger;
import bai.ui.home.HomeActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class PangleAds {
    private static PangleAds instance;
    private AdSlot interstitialSlot;
    private AdSlot rewardSlot;
    private TTAdNative adNative;
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * True from a successful full-screen load until handler code 3 or a load error clears it.
     * isAdReady(2) returns this value.
     */
    public boolean fullScreenReady = false;
    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdVideoBarClick() {
        }

        @Override
        public void onAdClose() {
            // Code 3 drops the shown ad, clears fullScreenReady and loads a new ad. It is queued
            // before the listeners are told that the ad closed.
            getHandler().sendEmptyMessage(3);
            HomeActivity.instance.videoAdListener.onAdClosed();
            if (AdManager.getInstance().listener != null) {
                AdManager.getInstance().listener.onAdClosed();
            }
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onSkippedVideo() {

        }

    };
    /**
     * Whether the current rewarded video played to its end. It is reset each time a new rewarded
     * ad loads and read when that ad closes to pick the reward outcome.
     */
    private boolean videoCompleted = false;
    private TTRewardVideoAd rewardAd = null;
    public boolean rewardReady = false;
    TTRewardVideoAd.RewardAdInteractionListener rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {

        @Override
        public void onAdShow() {
            Logger.logTrace("Pangle video + onAdShow +");
        }

        @Override
        public void onAdVideoBarClick() {
            Logger.logTrace("Pangle video + onAdVideoBarClick +");

        }

        @Override
        public void onAdClose() {
            Logger.logTrace("Pangle video + onAdClose +");
            getHandler().sendEmptyMessage(1);
            // The reward outcome depends only on video completion, not on onRewardVerify, which
            // just logs. A skipped or abandoned video gives onNotRewarded to both listeners.
            if (videoCompleted) {
                HomeActivity.instance.videoAdListener.onRewarded();
            } else {
                HomeActivity.instance.videoAdListener.onNotRewarded();
            }
            if (AdManager.getInstance().listener != null) {
                if (videoCompleted) {
                    AdManager.getInstance().listener.onRewarded();
                } else {
                    AdManager.getInstance().listener.onNotRewarded();
                }
            }

        }

        @Override
        public void onVideoComplete() {
            videoCompleted = true;
            Logger.logTrace("Pangle video + onVideoComplete +");
        }

        @Override
        public void onVideoError() {
            Logger.logTrace("Pangle video + onVideoError +");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            Logger.logTrace("Pangle video + onRewardVerify + b = " + rewardVerify + " i = " + rewardAmount + " s = " + rewardName);
        }

        @Override
        public void onSkippedVideo() {
            Logger.logTrace("Pangle video + onSkippedVideo +");
        }
    };
    private Application application;
    private Handler handler = null;

    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void dispatchMessage(Message msg) {

                    // Code 1 clears and reloads the rewarded ad, code 2 re-runs init with the
                    // stored application, and code 3 clears and reloads the full-screen ad. These
                    // codes differ from isAdReady's types, where 1 is rewarded and 2 is
                    // full-screen.
                    switch (msg.what) {
                        case 1:
                            rewardAd = null;
                            rewardReady = false;
                            loadReward();
                            break;
                        case 2:
                            init(application);
                            break;
                        case 3:
                            fullScreenAd = null;
                            fullScreenReady = false;
                            loadFullScreen();
                            break;
                    }
                    super.dispatchMessage(msg);
                }
            };
        }
        return handler;
    }

    private PangleAds() {
    }


    private TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .supportMultiProcess(false)
                .coppa(0)
                .build();
    }

    public static PangleAds getInstance() {
        if (instance == null) {
            instance = new PangleAds();
        }
        return instance;
    }

    /**
     * Reads only the flags kept by the load callbacks and the handler, and makes no SDK call.
     */
    public boolean isAdReady(int adType) {
        try {
            switch (adType) {
                case 1: {
                    return rewardReady;
                }
                case 2: {
                    return fullScreenReady;
                }
                default: {
                    return false;
                }
            }
        } catch (Exception | Error e) {
            return false;
        }
    }

    public void loadFullScreen() {
        Logger.logTrace("Pangle + InitAd +" + TTAdSdk.isInitSuccess());
        // Needs adNative and interstitialSlot, which are assigned only in init's success callback,
        // so this must not run before that callback.
        adNative.loadFullScreenVideoAd(interstitialSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                fullScreenReady = false;
                Logger.logTrace("PangleInitAd + onError + code = " + code + " message = " + message);
                // A failed load retries after 30000 ms through code 3, which also drops any ad
                // still held.
                getHandler().sendEmptyMessageDelayed(3, 30000);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Logger.logTrace("PangleInitAd + onFullScreenVideoAdLoad ");
                fullScreenReady = true;
                fullScreenAd = ad;
                // The shared fullScreenListener is attached to each newly loaded ad, so closing
                // that ad triggers the next reload.
                fullScreenAd.setFullScreenVideoAdInteractionListener(fullScreenListener);

            }

            @Override
            public void onFullScreenVideoCached() {
                Logger.logTrace("PangleInitAd + onFullScreenVideoCached ");

            }
        });
    }

    public void loadReward() {
        Logger.logTrace("Pangle + InitVideo +" + TTAdSdk.isInitSuccess());
        adNative.loadRewardVideoAd(rewardSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.logTrace("PangleInitVideo + onError + code = " + code + " message = " + message);
                // Retries after 30000 ms through code 1. The ready flag is cleared now, so
                // isAdReady(1) reports false until a load succeeds.
                getHandler().sendEmptyMessageDelayed(1, 30000);
                rewardReady = false;

            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                Logger.logTrace("PangleInitVideo + onRewardVideoAdLoad ");
                rewardAd = rewardVideoAd;
                // videoCompleted is reset for each new ad, so an earlier finished video cannot
                // count as a reward for this one.
                videoCompleted = false;
                rewardReady = true;
                rewardAd.setRewardAdInteractionListener(rewardListener);
            }


        });
    }

    /**
     * Shows whatever ad is held without checking fullScreenReady. Nothing happens when no ad is
     * held.
     */
    public void showFullScreen(Activity activity) {
        if (fullScreenAd != null) {
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * Exceptions from showing are logged, and Errors are caught without further action.
     */
    public void showReward(Activity activity) {
        try {
            if (rewardAd != null) {
                rewardAd.showRewardVideoAd(activity);
            }
        }catch (Exception e){
            Logger.logException(e);
        }catch (Error e){
            
        }
    }

    public void init(Application application) {
        // The application is stored first, because handler code 2 and the success callback both
        // read it.
        this.application = application;
        if (!TTAdSdk.isInitSuccess()) {
            Logger.logTrace("Pangle + init +" + TTAdSdk.isInitSuccess());
            TTAdSdk.init(application, buildConfig(), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    Logger.logTrace("Pangle + initSuccess +" + TTAdSdk.isInitSuccess());
                    // The loader and both slots are built only after the SDK reports success, and
                    // only then do the first loads start. On fail, nothing is loaded or retried
                    // here.
                    adNative = TTAdSdk.getAdManager().createAdNative(PangleAds.this.application);
                    interstitialSlot = new AdSlot.Builder().setCodeId("YOUR_PANGLE_INTERSTITIAL_SLOT_ID").build();
                    rewardSlot = new AdSlot.Builder().setCodeId("YOUR_PANGLE_REWARD_SLOT_ID").build();
                    loadFullScreen();
                    loadReward();
                }

                @Override
                public void fail(int code, String message) {
                    Logger.logTrace("Pangle + initFail +" + TTAdSdk.isInitSuccess());
                }
            });

        } else {
            // With the SDK already started, only new loads are requested. adNative and the slots
            // must already exist from an earlier successful init.
            loadFullScreen();
            loadReward();
        }


    }

}
