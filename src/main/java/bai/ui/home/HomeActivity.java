/*
 * Main screen: a header, a two-page ViewPager for home and settings switched from a bottom
 * navigation bar, and hooks for ads, billing and the camera. onCreate binds the views, builds the
 * pager, which also runs initUserFlow, and registers paymentListener with BillingManager. A
 * first-run marker in SharedPreferences decides whether to open PushOfferActivity or start a
 * background thread that polls for an interstitial ad and posts it to the main thread through
 * popupHandler. The static instance set in initViews serves as the Activity for the handler and
 * listeners, while running and isForeground are shared between the lifecycle callbacks and that
 * thread.
 */
package bai.ui.home;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.AdSdkHolder;
import app.Logger;
import app.SpeedyApplication;
import app.adapter.FragmentListAdapter;
import ads.AdManager;
import app.analytics.AnalyticsManager;
import app.analytics.EventTracker;
import bai.billing.BillingManager;
import app.callback.StateCallback;
import app.listener.DialogListener;
import app.listener.ResultListener;
import app.question.NetControlManager;
import app.question.RewardController;
import bai.ui.BaseActivity;
import bai.ui.LazyLoadFragment;
import bai.ui.PushOfferActivity;
import bai.ui.QuestionnaireActivity;
import bai.ui.SupperActivity;
import bai.ui.dialog.UpgradeDialog;
import app.ui.gallery.HomeFragment;
import app.ui.gallery.SettingFragment;
import bai.ui.home.render.camera.GLSurfaceViewCameraActivity;

import cn.lanratra.tiui.custom.TiSharePreferences;

import com.face.retouch.photo.editor.pro.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import account.api.AnalyticsHelper;
import stats.core.PaymentReporter;
import app.model.UserAccount;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements
        BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Assigned in initViews; the handler, the listeners and reportPayment use it as their Activity
     * or Context, so they act on the most recently created HomeActivity.
     */
    public static HomeActivity instance;

    private RelativeLayout headerLayout;
    private TextView titleText;
    private ImageView vipButton;
    private ImageView questionButton;

    private ViewPager viewPager;
    private BottomNavigationView bottomNavigation;
    private FragmentListAdapter<LazyLoadFragment> pagerAdapter;

    /**
     * Volatile because the timer thread reads it in its loop while showAdIfAllowed and onDestroy
     * set it false from other code paths.
     */
    private volatile boolean running = true;
    private long lastPopupTime = 0; // 上一次弹窗时间
    private boolean isForeground = true; // 是否在前台

    /**
     * Bound to the main looper so showAd runs on the UI thread even though message 11 is sent from
     * the timer thread. A message arriving while the activity is not in the foreground is dropped,
     * not deferred.
     */
    public Handler popupHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 11 && isForeground) {
                AdManager.getInstance().showAd(instance, 1);
            }
        }
    };

    /**
     * Ad callbacks: a close records the time through the question-package AdManager, and a reward
     * logs a success event.
     */
    public StateCallback videoAdListener = new StateCallback() {
        @Override
        public void onAdClosed() {
            app.question.AdManager.getInstance().recordCloseTime();
        }

        @Override
        public void onRewarded() {
            EventTracker.logEvent(HomeActivity.this, "watch_video_success");
        }

        @Override
        public void onNotRewarded() {

        }
    };

    /**
     * Purchase callbacks. On success it logs, reports the purchase, then sets the global VIP and
     * ad flags and closes SupperActivity. If anything throws, the catch blocks call rewardUser;
     * flags set before the throw stay set.
     */
    private ResultListener paymentListener = new ResultListener() {
        @Override
        public void onResult(final String productId, final String purchaseToken) {
            try {
                AnalyticsManager.getInstance().logEvent(instance, "sub_page_pay_success");
                // 支付成功上报
                reportPayment(productId, purchaseToken);
                AdSdkHolder.enabled = true;
                NetControlManager.getInstance().setState(100);
                AdSdkHolder.count = 1;
                TiSharePreferences.vip = 1;
                // Posts to the main thread so SupperActivity is finished there whatever thread
                // delivers the callback; it is skipped when that screen is gone or already
                // finishing.
                instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (SupperActivity.instance != null && !SupperActivity.instance.isFinishing()) {
                            SupperActivity.instance.finish();
                        }
                    }
                });
            } catch (Exception e) {
                RewardController.getInstance().rewardUser();
                e.printStackTrace();
            } catch (Error error) {
                RewardController.getInstance().rewardUser();
                error.printStackTrace();
            }
        }

        @Override
        public void onStatus(int statusCode) {
            // Failure path: clears BillingManager's processing flag and shows the failure toast on
            // the main thread.
            BillingManager.getInstance().processing = false;
            HomeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(HomeActivity.this, getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    /**
     * 展示广告
     */
    private void showAdIfAllowed() {
        Logger.logTrace("mainCanShow " + AdManager.getInstance().isInterstitialAvailable(instance));
        if (AdManager.getInstance().isInterstitialAvailable(instance)) {
            // Message 11 matches the check in popupHandler and is delivered after 100 ms. Clearing
            // running stops the timer loop, so each timer run shows at most one interstitial.
            popupHandler.sendEmptyMessageDelayed(11, 100);
            running = false;
        }
    }



    // 请求摄像头相关权限
    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermissions() {
        // Request code 100 is the one onRequestPermissionsResult checks before opening the camera.
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        requestPermissions(permissions.toArray(new String[]{}), 100);
    }

    private void initViewPager() {
        pagerAdapter = new FragmentListAdapter<>(this);
        //开启懒加载
        pagerAdapter.setLazyMode(true);
        // Insertion order fixes the page positions: home is 0 and settings is 1, as
        // onNavigationItemSelected expects.
        pagerAdapter.addFragment(new HomeFragment());
        pagerAdapter.addFragment(new SettingFragment());
        viewPager.setAdapter(pagerAdapter);
        // Runs on every onCreate, since the pager is built there.
        initUserFlow();
    }

    private void initViews() {
        instance = this;
        // header
        headerLayout = findViewById(R.id.relative_layout);
        headerLayout.setPadding(0,getStatusBarHeight(),0,0);
        vipButton = findViewById(R.id.vip);
        questionButton = findViewById(R.id.question);
        // viewPager
        viewPager = findViewById(R.id.vp_home_pager);

        // navigation
        bottomNavigation = findViewById(R.id.bv_home_navigation);
        bottomNavigation.setItemIconTintList(null);
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        //禁用底部按钮的长按事件
        Menu menu = bottomNavigation.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Returning true consumes long presses on each item view, so holding an item does
            // nothing.
            bottomNavigation.findViewById(menu.getItem(i).getItemId()).setOnLongClickListener(v -> true);
        }

        titleText = findViewById(cn.lanratra.tiui.R.id.title);
        titleText.setText("Photo Edit");

        // header init

        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tryLock gates the offer screen; when it returns false the click does nothing.
                boolean rewardEnable = RewardController.getInstance().tryLock();
                if(rewardEnable) {
                    Intent intent = new Intent(HomeActivity.this, SupperActivity.class)
                            .putExtra("page_from", "diamond");
                    startActivity(intent);
                }
            }
        });
        questionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog and the question request start together, regardless of the user's
                // choice; only confirming opens QuestionnaireActivity.
                new UpgradeDialog(instance, 6, new DialogListener() {
                    @Override
                    public void onConfirm() {
                        startActivity(new Intent(instance, QuestionnaireActivity.class));
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
                NetControlManager.getInstance().requestQuestions(instance);
            }
        });
    }

    /**
     * The thread checks the clock continuously while running is true. The first pass
     * (lastPopupTime 0) checks at once, later ones at most once per second: with lastPopupTime
     * 5000, now 6001 gives a difference of 1001 and another check. It ends when showAdIfAllowed
     * finds an ad or onDestroy clears running.
     */
    private void startPopupTimer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    long now = System.currentTimeMillis();
                    if (lastPopupTime == 0) {
                        lastPopupTime = now;
                        showAdIfAllowed();
                    } else if (now - lastPopupTime > 1000) {
                        lastPopupTime = now;
                        showAdIfAllowed();
                    }
                }
            }
        }).start();
    }

    /**
     * recordNewUser must run first, because it sets AdSdkHolder.initialized on a first launch. A
     * new user sees PushOfferActivity and no timer; anyone else gets the ad timer.
     */
    public void initUserFlow() {
        recordNewUser();
        if (AdSdkHolder.initialized) {
            AnalyticsManager.getInstance().logEvent(this, "new_user");
            startActivity(new Intent(this, PushOfferActivity.class));
        } else {
            AnalyticsManager.getInstance().logEvent(this, "active_user");
            startPopupTimer();
        }
    }

    public void recordNewUser() {
        SharedPreferences preferences = SpeedyApplication.instance.getSharedPreferences("new_user", Context.MODE_PRIVATE);
        int num = preferences.getInt("newuser", -1);
        // -1 is the default for a missing key, meaning no earlier launch wrote the marker. commit
        // writes synchronously, so the marker is stored before the flow continues.
        if (num == -1) {
            AdSdkHolder.initialized = true;
            AdSdkHolder.lastTime = System.currentTimeMillis();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("newuser", 1);
            editor.commit();
        }
    }

    public void reportPayment(String productId, String purchaseToken) {
        // The user id comes from the ad SDK when present, otherwise from the stored account,
        // otherwise it stays empty; the same id goes to all three calls below.
        String userId = "";
        if (AdSdkHolder.getAdSdk() != null) {
            userId = AdSdkHolder.adSdk.getUid();
        } else {
            UserAccount account = AnalyticsHelper.getInstance().getAccount();
            if (account != null)
                userId = account.getUid();
        }
        AnalyticsHelper.getInstance().recordPurchase(userId, productId, purchaseToken);
        PaymentReporter.getInstance().report(HomeActivity.instance, productId, purchaseToken, userId);
        AnalyticsHelper.getInstance().syncUser(userId);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning true marks the item selected; an unknown id returns false and the selection
        // stays. The titles match the one set in initViews.
        int id = item.getItemId();
        if(id == R.id.home_pic) {
            viewPager.setCurrentItem(0);
            titleText.setText("Photo Edit");
            return true;
        } else if(id == R.id.home_setting) {
            viewPager.setCurrentItem(1);
            titleText.setText("Settings");
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AnalyticsManager.getInstance().logEvent(this, "enter_home_page");
        initViews();
        initViewPager();
        BillingManager.getInstance().addListener(paymentListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here as well as in onStop, so a message already queued after destruction shows
        // no ad.
        isForeground = false;
        running = false; // ends the popup timer thread
        EventTracker.logEvent(this, "close_home_page");
        // Detaching the adapter and the listener drops the pager's and the bar's references to the
        // fragments and this activity.
        viewPager.setAdapter(null);
        bottomNavigation.setOnNavigationItemSelectedListener(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Back sends the whole task to the background instead of finishing, so this activity
            // and its timer stay alive; onStop then clears isForeground, which blocks ads.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 申请摄像头权限通过后，跳转到摄像头页面
        if (requestCode == 100) {
            boolean result = grantResults.length > 0; // an interrupted request grants nothing
            // Every permission must be granted: [GRANTED, DENIED, GRANTED] ends with false and
            // shows the toast.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                }
            }
            if (result) {
                AnalyticsManager.getInstance().logEvent(HomeActivity.instance, "camera_permission_page_click_allow");
                startActivity(new Intent(HomeActivity.this, GLSurfaceViewCameraActivity.class));
            } else {
                AnalyticsManager.getInstance().logEvent(HomeActivity.instance, "camera_permission_page_click_not_allow");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(HomeActivity.this, "Please grant all permissions.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Together with onStop, this defines the foreground window in which popupHandler may show
        // an ad.
        isForeground = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    public void startCamera(View view) {
        AnalyticsManager.getInstance().logEvent(HomeActivity.instance, "home_page_click_camera_button");
        // Below Android M permissions are granted at install, so the camera opens at once; from M
        // on, the runtime request runs and onRequestPermissionsResult opens the camera.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startActivity(new Intent(this, GLSurfaceViewCameraActivity.class));
        } else {
            requestCameraPermissions();
        }
    }
}
