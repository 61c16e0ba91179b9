/*
 * Initializes the Vungle SDK, keeps one interstitial and one rewarded placement loaded, and plays
 * them through a lazily created instance. Every failure is retried through a main-looper handler
 * whose message code names what to redo. An init failure re-runs init after a minute, and a load
 * failure reloads that placement after 30 seconds. A finished interstitial reloads at once and
 * notifies HomeActivity's and AdManager's listeners. A finished rewarded video reloads and tells
 * AdManager whether onAdRewarded fired during that play.
 */
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.Logger;
import bai.ui.home.HomeActivity;

import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleException;

/**
 * Lazily created singleton. Handler messages: 1 reloads the rewarded video, 2 re-runs init with
 * the stored context, and 3 reloads the interstitial.
 */
public class VungleAdManager {
    private static VungleAdManager instance;
    private static final String INTERSTITIAL_ID = "YOUR_VUNGLE_INTERSTITIAL_PLACEMENT_ID";
    private static final String REWARDED_ID = "YOUR_VUNGLE_REWARDED_PLACEMENT_ID";
    /**
     * Saved by init so that the delayed retry (message 2) can call init again without any caller
     * supplying a context.
     */
    private Context context;
    private Handler handler = null;
    /**
     * Cleared before each rewarded play and set by onAdRewarded; read when the play ends.
     */
    private boolean rewardGranted = false;

    private VungleAdManager() {
    }

    public static VungleAdManager getInstance() {
        if (instance == null) {
            instance = new VungleAdManager();
        }
        return instance;
    }

    /**
     * Created on first use with the main looper, so retries posted from SDK callbacks run on the
     * main thread.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            load(REWARDED_ID, 1);
                            break;
                        case 2:
                            init(context);
                            break;
                        case 3:
                            load(INTERSTITIAL_ID, 3);
                            break;
                    }
                    // Codes other than 1 to 3 only reach the default dispatch.
                    super.dispatchMessage(msg);
                }
            };
        }
        return handler;
    }

    public void init(Context context) {
        this.context = context;
        // When the SDK is already up, init is skipped and only both placements are requested, so
        // calling init again is cheap.
        if (Vungle.isInitialized()) {
            load(INTERSTITIAL_ID, 3);
            load(REWARDED_ID, 1);
            return;
        }
        Vungle.init("YOUR_VUNGLE_APP_ID", context, new InitCallback() {
            @Override
            public void onSuccess() {
                Logger.logTrace("Vungle + initSuccess");
                load(INTERSTITIAL_ID, 3);
                load(REWARDED_ID, 1);
            }

            @Override
            public void onError(VungleException exception) {
                Logger.logTrace("Vungle + initFail " + exception);
                // Retries the whole init one minute later, using the context stored above.
                getHandler().sendEmptyMessageDelayed(2, 60000);
            }
        });
    }

    /**
     * retryCode is the handler message that loads this placement again after a failure.
     */
    private void load(String placementId, final int retryCode) {
        Vungle.loadAd(placementId, new LoadAdCallback() {
            @Override
            public void onAdLoad(String id) {
                Logger.logTrace("Vungle + onAdLoad " + id);
            }

            @Override
            public void onError(String id, VungleException exception) {
                Logger.logTrace("Vungle + onLoadError " + id + " " + exception);
                // retryCode doubles as the handler message code, so a placement that keeps failing
                // is loaded again every 30000 ms (30 seconds).
                getHandler().sendEmptyMessageDelayed(retryCode, 30000);
            }
        });
    }

    /**
     * adType 1 means rewarded and 2 means interstitial. Any other value returns false.
     */
    public boolean isAdReady(int adType) {
        switch (adType) {
            case 1:
                return Vungle.canPlayAd(REWARDED_ID);
            case 2:
                return Vungle.canPlayAd(INTERSTITIAL_ID);
            default:
                return false;
        }
    }

    public void playFullAd() {
        Vungle.playAd(INTERSTITIAL_ID, new AdConfig(), new PlayAdCallback() {
            @Override
            public void onAdStart(String id) {
                Logger.logTrace("Vungle + full onAdStart");
            }

            // Interstitial plays grant no reward, so this callback is empty.
            @Override
            public void onAdRewarded(String id) {
            }

            @Override
            public void onAdEnd(String id) {
                Logger.logTrace("Vungle + full onAdEnd");
                // Requests the next interstitial as soon as the current one ends.
                getHandler().sendEmptyMessage(3);
                // HomeActivity.instance must exist here. AdManager's listener is optional and
                // skipped when null.
                HomeActivity.instance.videoAdListener.onAdClosed();
                if (AdManager.getInstance().listener != null) {
                    AdManager.getInstance().listener.onAdClosed();
                }
            }

            @Override
            public void onError(String id, VungleException exception) {
                Logger.logTrace("Vungle + full onError " + exception);
                // A play error schedules an interstitial reload a minute later and sends no close
                // notification to any listener.
                getHandler().sendEmptyMessageDelayed(3, 60000);
            }
        });
    }

    public void playVideoAd() {
        // Reset before each play so that a reward from an earlier video is not reported for this
        // one.
        rewardGranted = false;
        Vungle.playAd(REWARDED_ID, new AdConfig(), new PlayAdCallback() {
            @Override
            public void onAdStart(String id) {
                Logger.logTrace("Vungle + video onAdStart");
            }

            @Override
            public void onAdRewarded(String id) {
                rewardGranted = true;
            }

            @Override
            public void onAdEnd(String id) {
                Logger.logTrace("Vungle + video onAdEnd " + rewardGranted);
                getHandler().sendEmptyMessage(1);
                // The flag is true only if onAdRewarded ran during this play. For example, a video
                // stopped before its reward point reports false.
                AdManager.getInstance().reportRewardedClosed(rewardGranted);
            }

            @Override
            public void onError(String id, VungleException exception) {
                Logger.logTrace("Vungle + video onError " + exception);
                // An error reloads the rewarded placement after a minute and reports nothing to
                // AdManager.
                getHandler().sendEmptyMessageDelayed(1, 60000);
            }
        });
    }
}
