/*
 * Drives IronSource interstitial and rewarded video ads through one lazily created instance.
 * initInterstitial and initRewardedVideo register their listener before starting the SDK for that
 * ad unit, and the show calls check readiness first. Interstitial failures schedule a reload one
 * minute later on a main-looper handler. An interstitial close reloads at once and notifies
 * HomeActivity's video listener and AdManager's listener. A rewarded close tells AdManager whether
 * the reward callback fired since the last show.
 */
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.Logger;
import bai.ui.home.HomeActivity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Lazily created singleton. Handler message 1 reloads the interstitial. The SDK makes the next
 * rewarded video available by itself.
 */
public class IronSourceAdManager {
    private static IronSourceAdManager instance;
    private Handler handler = null;
    /**
     * Cleared before each show and set by onRewardedVideoAdRewarded; read on close.
     */
    private boolean rewardGranted = false;

    /**
     * Each load or show failure posts its own delayed message 1, so every failure leads to one
     * reload attempt 60000 ms (one minute) later.
     */
    InterstitialListener interstitialListener = new InterstitialListener() {
        @Override
        public void onInterstitialAdReady() {
            Logger.logTrace("ironsource : ad +onInterstitialAdReady");
        }

        @Override
        public void onInterstitialAdLoadFailed(IronSourceError error) {
            Logger.logTrace("ironsource : ad +onInterstitialAdLoadFailed " + error.getErrorCode() + " " + error.getErrorMessage());
            getHandler().sendEmptyMessageDelayed(1, 60000);
        }

        @Override
        public void onInterstitialAdOpened() {
            Logger.logTrace("ironsource : ad +onInterstitialAdOpened");
        }

        @Override
        public void onInterstitialAdClosed() {
            Logger.logTrace("ironsource : ad +onInterstitialAdClosed");
            // Requests the next interstitial right after a close, with no delay.
            getHandler().sendEmptyMessage(1);
            // HomeActivity.instance must be set when an interstitial closes, because only
            // AdManager's listener is null-checked.
            HomeActivity.instance.videoAdListener.onAdClosed();
            if (AdManager.getInstance().listener != null) {
                AdManager.getInstance().listener.onAdClosed();
            }
        }

        @Override
        public void onInterstitialAdShowFailed(IronSourceError error) {
            Logger.logTrace("ironsource : ad +onInterstitialAdShowFailed " + error.getErrorCode() + " " + error.getErrorMessage());
            getHandler().sendEmptyMessageDelayed(1, 60000);
        }
    };

    /**
     * The reward and the close arrive as separate callbacks, so the rewardGranted field carries
     * the result from one to the other.
     */
    RewardedVideoListener rewardedVideoListener = new RewardedVideoListener() {
        @Override
        public void onRewardedVideoAvailabilityChanged(boolean available) {
            Logger.logTrace("ironsource : video +onRewardedVideoAvailabilityChanged " + available);
        }

        @Override
        public void onRewardedVideoAdOpened() {
            Logger.logTrace("ironsource : video +onRewardedVideoAdOpened");
        }

        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
            Logger.logTrace("ironsource : video +onRewardedVideoAdRewarded");
            rewardGranted = true;
        }

        @Override
        public void onRewardedVideoAdClosed() {
            Logger.logTrace("ironsource : video +onRewardedVideoAdClosed");
            // Reports true only if onRewardedVideoAdRewarded ran after showRewardedVideo last
            // cleared the flag.
            AdManager.getInstance().reportRewardedClosed(rewardGranted);
        }

        @Override
        public void onRewardedVideoAdShowFailed(IronSourceError error) {
            Logger.logTrace("ironsource : video +onRewardedVideoAdShowFailed " + error.getErrorCode() + " " + error.getErrorMessage());
        }
    };

    private IronSourceAdManager() {
    }

    public static IronSourceAdManager getInstance() {
        if (instance == null) {
            instance = new IronSourceAdManager();
        }
        return instance;
    }

    /**
     * Creates the handler on first use with the main looper, so delayed reloads posted from any
     * callback thread run on the main thread.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    // Only message 1 triggers work. Any other code just goes on to the default
                    // dispatch.
                    if (msg.what == 1) {
                        IronSource.loadInterstitial();
                    }
                    super.dispatchMessage(msg);
                }
            };
        }
        return handler;
    }

    public void initInterstitial(Activity activity) {
        // The listener is set before init so that it is in place for the load started two lines
        // below.
        IronSource.setInterstitialListener(interstitialListener);
        IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();
    }

    public void initRewardedVideo(Activity activity) {
        IronSource.setRewardedVideoListener(rewardedVideoListener);
        IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO);
    }

    /**
     * adType 1 means rewarded and 2 means interstitial. Any other value returns false.
     */
    public boolean isAdReady(int adType) {
        switch (adType) {
            case 1:
                return IronSource.isRewardedVideoAvailable();
            case 2:
                return IronSource.isInterstitialReady();
            default:
                return false;
        }
    }

    /**
     * Does nothing when no interstitial is ready. In that case no close callback follows, so
     * callers get no notification.
     */
    public void showInterstitial(Activity activity, int adPos) {
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        }
    }

    public void showRewardedVideo() {
        if (IronSource.isRewardedVideoAvailable()) {
            // Cleared only when a video is really about to show, so a call with nothing available
            // leaves the previous flag as it was.
            rewardGranted = false;
            IronSource.showRewardedVideo();
        }
    }
}
