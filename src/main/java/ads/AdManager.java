/*
 * Gives the rest of the app one entry point for ads. initAds starts setup for each network, and
 * the availability checks walk a comma-separated network order taken from the init config. Showing
 * ads is handed to app.question.AdManager, and reward results go to the listeners. initAds runs
 * InitAdsTask on the UI thread, which starts SendInitMessagesThread. That thread posts codes to
 * the main-looper AdMessageHandler from getHandler, which runs each network's setup back on the UI
 * thread. The singleton, its initialized flag and the cached handler are shared by these steps,
 * and the handler keeps the Activity passed when it is first created.
 */
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.Logger;
import app.callback.StateCallback;
import app.question.NetControlManager;
import bai.ui.home.HomeActivity;

import com.unity3d.services.ads.UnityAdsImplementation;

public class AdManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AdManager instance = null;
    /**
     * Set through setListener. AdmobManager and InterstitialContentCallback read it directly to
     * report closes and rewards. It may be null, and each reader in this code checks for that.
     */
    public StateCallback listener;

    /**
     * Set before any setup is posted, so a second initAds call returns at once even if the first
     * setup has not finished. Nothing here resets it.
     */
    private boolean initialized = false;

    /**
     * Built once by getHandler, so the Activity from the first call is the one every later message
     * uses.
     */
    private Handler handler = null;

    private AdManager() {
    }
    /**
     * 初始化广告
     */
    public void initAds(Activity activity) {
        if (this.initialized) return;

        this.initialized = true;
        Logger.logTrace("initAd");
        // Setup is started from the UI thread. InitAdsTask then moves the message posting onto a
        // separate thread.
        activity.runOnUiThread(new InitAdsTask(this, activity));
    }

    public void showRewardedAd(Activity activity) {
        // Does not check isRewardedAvailable first; the call goes straight to
        // app.question.AdManager.
        app.question.AdManager.getInstance().showVideoAd(activity);
    }
    /**
     * 是否有插屏
     */
    public boolean isInterstitialAvailable(Activity activity) {
        // getFullAdSort gives the interstitial network order, such as "unity,admob". A null or
        // empty value falls back to admob alone. For "unity,admob", Unity is asked first, and
        // AdMob is asked only if Unity has nothing ready.
        String adSequence = NetControlManager.getInstance().getInitConfig(activity).getFullAdSort();
        if (adSequence == null || "".equals(adSequence))
            adSequence = "admob";

        // Both branches return true at the first ready network, so the order changes only which
        // networks are queried, not the result. Items are not trimmed, so " admob" with a leading
        // space matches no branch and is logged as a failure.
        if (adSequence.contains(",")) {
            String[] adSequenceArray = adSequence.split(",");

            for(int i=0; i<adSequenceArray.length; i++) {
                boolean ready = isNetworkInterstitialReady(adSequenceArray[i], activity);
                if (ready)
                    return true;
            }
        } else {
            boolean ready = isNetworkInterstitialReady(adSequence, activity);
            if (ready) {
                return true;
            }
        }
        return false;
    }
    /**
     * 展示插屏
     */
    public void showAd(Activity activity, int adPos) {
        Logger.logTrace("logger: showAd " + NetControlManager.getInstance().getState());
        // When the NetControlManager state is 100, nothing is shown; the trace above logs the
        // state in either case.
        if (NetControlManager.getInstance().getState() == 100)
            return;
        app.question.AdManager.getInstance().showFullAd(activity, adPos);
    }
    /**
     * 设置状态回调
     */
    public void setListener(StateCallback listener) {
        this.listener = listener;
    }
    /**
     * A rewarded video of the wrappers closed: Home's video listener and the set listener hear
     * onRewarded, or onNotRewarded for an early close.
     */
    public void reportRewardedClosed(boolean rewarded) {
        // Home's video listener is told before the set listener, and a null entry is skipped.
        for (StateCallback callback : new StateCallback[]{HomeActivity.instance.videoAdListener, listener}) {
            if (callback == null) continue;
            if (rewarded) callback.onRewarded(); else callback.onNotRewarded();
        }
    }
    /**
     * 是否有视频
     */
    public boolean isRewardedAvailable(Activity activity) {
        // Unlike interstitials, the rewarded fallback order is admob then unity.
        String adSequence = NetControlManager.getInstance().getInitConfig(activity).getVideoAdSort();
        if (adSequence == null || "".equals(adSequence)) {
            adSequence = "admob,unity";
        }

        if (adSequence.contains(",")) {
            String[] adSequenceArray = adSequence.split(",");

            for(int i=0; i<adSequenceArray.length; i++) {
                boolean ready = isNetworkRewardedReady(adSequenceArray[i], activity);
                if (ready)
                    return true;
            }
        } else {
            boolean ready = isNetworkRewardedReady(adSequence, activity);
            if (ready) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every network except Unity also needs isClickAllowed from app.question.AdManager. Unity
     * counts as ready if either of its two placements is ready. Most managers get type 2 here, but
     * AdmobManager gets 1, which its isAdReady treats as the interstitial slot.
     */
    private boolean isNetworkInterstitialReady(String networkType, Activity activity) {
        if (networkType.equals("facebook")) {
            return FacebookAds.getInstance().isAdReady(2) && app.question.AdManager.getInstance().isClickAllowed(activity, "");

        } else if (networkType.equals("unity")) {
            return UnityAdsImplementation.isReady("Unity_Standard_Placement") || UnityAdsImplementation.isReady("Interstitial_Android");

        } else if (networkType.equals("admob")) {
            return AdmobManager.getInstance().isAdReady(1) && app.question.AdManager.getInstance().isClickAllowed(activity, "");

        } else if(networkType.equals("ironsource")) {
            return IronSourceAdManager.getInstance().isAdReady(2) && app.question.AdManager.getInstance().isClickAllowed(activity, "");

        } else if(networkType.equals("vungle")) {
            return VungleAdManager.getInstance().isAdReady(2) && app.question.AdManager.getInstance().isClickAllowed(activity, "");

        } else if(networkType.equals("pangle")) {
            return PangleAds.getInstance().isAdReady(2) && app.question.AdManager.getInstance().isClickAllowed(activity, "");

        }

        // Reached for any name that matches none of the branches above, for example "applovin" or
        // a value with spaces.
        Logger.logTrace("AdShowFail " + networkType);
        return false;
    }
    /**
     * 根据类型是否有视频
     */
    private boolean isNetworkRewardedReady(String networkType, Activity activity) {
        // Type 2 is AdmobManager's rewarded slot; the other managers get type 1 here.
        if (networkType.equals("admob")) {
            return AdmobManager.getInstance().isAdReady(2);
        } else if (networkType.equals("unity")) {
            // If the Unity SDK itself is not ready, control falls out of the chain and reaches the
            // failure log below, so a known network is logged as a failure too.
            if (UnityAdsImplementation.isReady())
                return UnityAdsImplementation.isReady("Rewarded_Android");
        } else if(networkType.equals("ironsource")) {
            return IronSourceAdManager.getInstance().isAdReady(1);
        } else if(networkType.equals("vungle")) {
            return VungleAdManager.getInstance().isAdReady(1);
        } else if(networkType.equals("pangle")) {
            return PangleAds.getInstance().isAdReady(1);
        }

        Logger.logTrace("VideoShowFail " + networkType);
        return false;
    }
    public static AdManager getInstance() {
        if (instance == null)
            instance = new AdManager();
        return instance;
    }

    /**
     * Package-private so SendInitMessagesThread can reach it. The handler is bound to the main
     * looper, so its dispatchMessage runs on the main thread even though messages are sent from
     * another thread.
     */
    final Handler getHandler(Activity activity) {
        if (this.handler == null)
            this.handler = new AdMessageHandler(this, Looper.getMainLooper(), activity);
        return this.handler;
    }
}
