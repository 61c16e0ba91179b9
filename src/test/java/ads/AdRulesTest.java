/*
 * Robolectric tests of when ads are shown. setUp clears every ad singleton through reflection,
 * loads an init config, registers a StateCallback that logs each callback into calls, starts the
 * ads and waits until Admob's position 1 is ready. Each test then drives AdManager and compares
 * the exact sequence of logged callbacks. tearDown clears the singletons again and resets the
 * static closeEarly flag, so no state carries into the next test.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;

import app.AdSdkHolder;
import app.SpeedyApplication;
import app.callback.StateCallback;
import app.question.NetControlManager;
import bai.ui.home.HomeActivity;

/** The rules that decide an ad show, through ads.AdManager and the SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    /**
     * Each callback adds a token ending in a semicolon, so assertions check order and count. JUnit
     * creates a new test instance per method, so it starts empty in every test.
     */
    private final StringBuilder calls = new StringBuilder();
    private Activity activity;

    /**
     * Sets the static field named instance to null on each class, so the next getInstance builds a
     * fresh object. A class without that field makes getDeclaredField throw, which fails the test.
     */
    private static void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{AdManager.class, app.question.AdManager.class, AdmobManager.class,
                IronSourceAdManager.class, VungleAdManager.class, UnityAdManager.class, FacebookAds.class,
                NetControlManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        resetSingletons();
        AdmobManager.interstitialAd = null;
        AdSdkHolder.initialized = false;
        // HomeActivity.instance gets an activity that has been built but not created.
        HomeActivity.instance = Robolectric.buildActivity(HomeActivity.class).get();
        activity = Robolectric.buildActivity(Activity.class).create().get();
        // Base config: positions 1 and 2 allowed, intervals of 60 and 30, Admob first for
        // full-screen ads, and Admob then Unity for video ads.
        NetControlManager.getInstance().saveInitConfig(activity, "{\"status\":1,\"init_data\":{\"full_ad_pos\":\"1,2\","
                + "\"full_ad_interval\":60,\"full_ad_close_interval\":30,\"full_ad_sort\":\"admob\",\"video_ad_sort\":\"admob,unity\"}}");
        AdManager.getInstance().setListener(new StateCallback() {
            public void onAdClosed() { calls.append("closed;"); }
            public void onRewarded() { calls.append("rewarded;"); }
            public void onNotRewarded() { calls.append("dismissed;"); }
        });
        AdManager.getInstance().initAds(activity);
        // Waits up to 200 rounds of 10 ms, about 2 s of real time, idling the main looper each
        // round so the load callbacks run.
        for (int i = 0; i < 200 && !AdmobManager.getInstance().isAdReady(1); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more pause and idle lets other loads that were still pending finish.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        // closeEarly is static, so leaving it true would change the rewarded behavior in later
        // tests.
        RewardedAd.closeEarly = false;
        resetSingletons();
    }

    private void config(String json) throws Exception {
        // Applies the given JSON to the config that setUp already loaded.
        NetControlManager.getInstance().getInitConfig(activity).parse(new JSONObject(json));
    }

    @Test
    public void interstitialOnlyAtConfiguredPosition() throws Exception {
        // With only position 2 allowed, position 1 logs nothing and position 2 logs one close.
        config("{\"full_ad_pos\":\"2\"}");
        AdManager.getInstance().showAd(activity, 1);
        assertEquals("", calls.toString());
        AdManager.getInstance().showAd(activity, 2);
        assertEquals("closed;", calls.toString());
    }

    @Test
    public void noInterstitialBeforeInterval() {
        // First block: with the SDK marked initialized and the last time set to now, no ad is
        // shown.
        AdSdkHolder.initialized = true;
        AdSdkHolder.lastTime = System.currentTimeMillis();
        AdManager.getInstance().showAd(activity, 1);
        AdSdkHolder.initialized = false;
        // Second block: a close recorded just now also blocks the ad.
        app.question.AdManager.getInstance().recordCloseTime();
        AdManager.getInstance().showAd(activity, 1);
        assertEquals("", calls.toString());
        // Moving the close time 31000 ms back puts it past the 30-second full_ad_close_interval
        // from setUp, so the third call shows an ad.
        SpeedyApplication.instance.getSharedPreferences("full_ad_close", 0).edit()
                .putLong("ad_close_time", System.currentTimeMillis() - 31000).commit();
        AdManager.getInstance().showAd(activity, 1);
        assertEquals("closed;", calls.toString());
    }

    @Test
    public void noInterstitialWhenSubscribed() {
        // After setState(100), showAd at an allowed position logs nothing.
        NetControlManager.getInstance().setState(100);
        AdManager.getInstance().showAd(activity, 1);
        assertEquals("", calls.toString());
    }

    @Test
    public void firstReadyNetworkInOrderIsUsed() throws Exception {
        // AppLovin and IronSource come before Admob in this order, yet one close is still logged.
        // The checks after it run without idling, so they show readiness right after the show
        // call.
        config("{\"full_ad_sort\":\"applovin,ironsource,admob\"}");
        AdManager.getInstance().showAd(activity, 1);
        assertEquals("closed;", calls.toString());
        assertFalse(IronSourceAdManager.getInstance().isAdReady(2));
        assertTrue(AdmobManager.getInstance().isAdReady(1));
    }

    @Test
    public void watchedVideoRewardsAndEarlyCloseDismisses() {
        // Rewarded availability comes from the loads that setUp waited for.
        assertTrue(AdManager.getInstance().isRewardedAvailable(activity));
        AdManager.getInstance().showRewardedAd(activity);
        assertEquals("rewarded;", calls.toString());
        // Advances the main looper 2 s between the two shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RewardedAd.closeEarly = true;
        AdManager.getInstance().showRewardedAd(activity);
        // With closeEarly set, the second show logs the not-rewarded callback after the first
        // show's reward.
        assertEquals("rewarded;dismissed;", calls.toString());
    }

    @Test
    public void admobAdsLoadAgainAfterCloseOrFailedShow() {
        AdManager.getInstance().showAd(activity, 1);
        assertEquals("closed;", calls.toString());
        // 2 s of looper time after the close is enough for position 1 to be ready again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(AdmobManager.getInstance().isAdReady(1));
        // Puts in a rewarded ad whose show goes straight to the failed-to-show callback it was
        // given, so no reward or close is logged.
        ReflectionHelpers.setField(AdmobManager.getInstance(), "rewardedAd", new RewardedAd() {
            FullScreenContentCallback callback;
            public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }
            public void show(Activity a, OnUserEarnedRewardListener l) { callback.onAdFailedToShowFullScreenContent(new AdError()); }
        });
        AdManager.getInstance().showRewardedAd(activity);
        // Position 2 is checked only after 61 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(AdmobManager.getInstance().isAdReady(2));
    }

    @Test
    public void returningUserHomeShowsOnePopup() throws Exception {
        // Stores newuser as 1 before HomeActivity runs its full setup.
        SpeedyApplication.instance.getSharedPreferences("new_user", Context.MODE_PRIVATE).edit()
                .putInt("newuser", 1).commit();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Polls until the first callback, at most 100 rounds of 20 ms real time and 200 ms of
        // looper time each.
        for (int i = 0; i < 100 && calls.length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // A further wait of 1.5 s real time and 5 s of looper time gives any second popup a
        // chance; the assert then expects exactly one close.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("closed;", calls.toString());
    }
}
