/*
 * Drives a splash screen: a main-thread Handler runs startup in timed steps, then opens
 * HomeActivity and finishes the splash. scheduleInit starts the chain; step 1 runs after 300 ms
 * and starts SDKs, analytics, billing, the install check and the host checks, and step 6 follows
 * 500 ms later to load config, user and ads. A background counter then posts step 2 about one
 * second later, while startLoadingAnimation separately cycles trailing dots on a TextView every
 * 500 ms.
 */
package app.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import app.AdSdkHolder;
import app.Logger;
import app.SpeedyApplication;
import ads.AdManager;
import ads.AdmobManager;
import app.analytics.AnalyticsManager;
import app.analytics.EventTracker;
import bai.billing.BillingManager;
import bai.ui.home.HomeActivity;

import cn.lanratra.tiui.custom.TiSharePreferences;

import com.face.retouch.photo.editor.pro.R;

import account.api.AnalyticsHelper;
import account.api.UserApi;
import app.callback.UserCallback;
import app.model.UserAccount;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One controller per splash Activity: getInstance with another Activity makes a new one, so a
 * splash shown again in the same process opens Home from itself and closes.
 */
public class SplashController {
    /**
     * Static so it outlives the controller; nothing in this class cancels it.
     */
    public static Timer loadingTimer;
    private static SplashController instance;
    Activity activity = null;

    private SplashController(Activity _activity) {
        activity = _activity;
    }

    /**
     * Incremented on the UI thread by each tick; its remainder by 3 picks the dot count.
     */
    int loadingCount = 0;
    private boolean canJump = true;
    /**
     * Message codes: 1 runs runInitSteps, 6 runs initOtherData, 2 opens Home when canJump is set.
     * The handler is bound to the main looper, so every step runs on the UI thread whichever
     * thread posts it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    runInitSteps();
                    break;
                case 2:
                    if (canJump) {
                        activity.startActivity(new Intent(activity, HomeActivity.class));
                        activity.finish();
                    }
                    break;
                case 6:
                    initOtherData();
                    break;
            }
        }
    };

    private void startDelayThread() {
        new Thread() {
            @Override
            public void run() {
                // An interrupted sleep restarts the count
                while (true) {
                    // Count reaches 5 after five 200 ms sleeps, so message 2 is posted about 1000
                    // ms after the thread starts.
                    int count = 0;
                    while (count < 10) {
                        try {
                            if (count >= 5) {
                                handler.sendEmptyMessage(2);
                                return;
                            }
                            Thread.sleep(200);
                            count++;
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            }
        }.start();
    }

    public static SplashController getInstance(Activity _activity) {
        if (instance == null || instance.activity != _activity) {
            instance = new SplashController(_activity);
        }
        return instance;
    }

    public void scheduleInit() {
        handler.sendEmptyMessageDelayed(1, 300);
    }

    public void runInitSteps() {
        // SDK setup and analytics start get SpeedyApplication.instance, while trackers, billing
        // and the install check get the Activity.
        AdmobManager.getInstance().initMobileAds(SpeedyApplication.instance);
        AnalyticsManager.getInstance().initTrackers(activity);
        // Restore runs before checkAllHosts so the saved host applies at once and the first live
        // probe can still replace it.
        FastHostChecker.getInstance().restoreLastHost();
        AnalyticsHelper.getInstance().init(SpeedyApplication.instance);
        BillingManager.getInstance().init(activity);
        InstallHelper.getInstance().checkInstallSource(activity);
        // Step 6 is posted before the probes are queued; they run on their own pool, so step 6
        // does not wait for them.
        handler.sendEmptyMessageDelayed(6, 500);
        FastHostChecker.getInstance().checkAllHosts();
    }

    public void initOtherData() {
        try {
            Logger.logTrace("initOtherData");
            NetControlManager.getInstance().loadInitConfig(activity);
            EventTracker.logEvent(activity, "req_register_login_info");
            // The callback may arrive after Home has opened; a subscribed account sets the VIP
            // flag, the ad count and state 100, and marks the stored account as subscribed again.
            UserApi.getInstance().loadUser(activity, new UserCallback() {
                @Override
                public void onUserLoaded(UserAccount account) {
                    AdSdkHolder.adSdk = account;
                    if (account.getSubscribed()) {
                        TiSharePreferences.vip = 1;
                        AdSdkHolder.count = 1;
                        NetControlManager.getInstance().setState(100);
                        if (AdSdkHolder.getAdSdk() != null)
                            AdSdkHolder.adSdk.setSubscribed(true);
                    }
                }
            });
            AnalyticsHelper.getInstance().start(SpeedyApplication.instance);
            AdManager.getInstance().initAds(activity);
            // Every start wipes the "choose_channerl_data" preferences.
            SharedPreferences sp = activity.getSharedPreferences("choose_channerl_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor et = sp.edit();
            et.clear();
            et.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the jump to Home is still scheduled when a step above throws.
        startDelayThread();
    }

    /**
     * First tick after 500 ms, then every 500 ms; ticks 1, 2 and 3 show two, three and one dot,
     * and the pattern repeats. Each tick moves to the UI thread before touching the view.
     */
    public void startLoadingAnimation(final TextView view) {
        loadingTimer = new Timer();
        loadingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY + 3);
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingCount++;
                            if (view != null && activity != null) {
                                if (loadingCount % 3 == 0) {
                                    view.setText(activity.getString(R.string.loading) + ".");
                                } else if (loadingCount % 3 == 1) {
                                    view.setText(activity.getString(R.string.loading) + "..");
                                } else if (loadingCount % 3 == 2) {
                                    view.setText(activity.getString(R.string.loading) + "...");
                                }
                            }
                        }
                    });
                }
            }
        }, 500, 500);
    }
}
