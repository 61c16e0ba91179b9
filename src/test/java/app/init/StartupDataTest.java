/*
 * Drives app startup against a local ApiServer. setUp points ApiHostManager at the server and
 * clears NetControlManager's held config; tearDown puts back every singleton and static the tests
 * change, so no test sees another's values. Each test starts background work (init, user load,
 * question fetch, host probing) and polls with waitFor until the resulting state shows up. The
 * tests cover account and config arriving at launch, a subscriber being granted VIP, bad init
 * replies leaving the asset config in place, the question cache, and restoring and probing the
 * fast host.
 */
package app.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import account.api.AnalyticsHelper;
import account.api.UserApi;
import apiserver.ApiServer;
import app.AdSdkHolder;
import app.SpeedyApplication;
import app.question.FastHostChecker;
import app.question.NetControlManager;
import app.question.SplashController;
import bai.api.ApiHostManager;
import bai.config.InitConfig;
import cn.lanratra.tiui.custom.TiSharePreferences;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupDataTest {
    private ApiServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        ApiHostManager.getInstance().setHost(server.url());
        // Cleared so that a config left from an earlier test cannot be read by this one.
        NetControlManager.getInstance().initConfig = null;
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @After
    public void tearDown() {
        server.stop();
        ApiHostManager.getInstance().setHost(null);
        NetControlManager.getInstance().initConfig = null;
        // The state goes back to -1, so a later wait for 100 cannot be met by this test's leftover
        // value.
        NetControlManager.getInstance().setState(-1);
        AdSdkHolder.adSdk = null;
        AdSdkHolder.count = 0;
        TiSharePreferences.vip = 0;
    }

    /**
     * Polls up to 200 times, 50 ms apart, which is about ten seconds. It then asserts the
     * condition once more, so a timeout fails the test instead of falling through.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    @Test
    public void startupInitMakesAccountAndConfigCurrentAndSubscriberGetsVip() throws Exception {
        SplashController.getInstance(activity).initOtherData();
        waitFor(() -> AdSdkHolder.adSdk != null);
        // First launch: the ad SDK and the account helper must share one uid, the user is not
        // subscribed, and count stays 0.
        String uid = AdSdkHolder.adSdk.getUid();
        assertEquals(uid, AnalyticsHelper.getInstance().getAccount().getUid());
        assertFalse(AdSdkHolder.adSdk.getSubscribed());
        assertEquals(0, AdSdkHolder.count);
        // the server's config is applied and, cached, is the next launch's config
        NetControlManager.getInstance().initConfig = null;
        InitConfig config = NetControlManager.getInstance().getInitConfig(activity);
        assertEquals(server.initData.getString("full_ad_sort"), config.getFullAdSort());
        assertEquals(server.initData.getInt("reward_threshold"), config.getRewardThreshold());

        // Second launch after the server marks this uid subscribed. adSdk is nulled so the new
        // object can be told apart from the old one. The wait is on state 100 so that the VIP step
        // has run before count and vip are read.
        server.subscribe(uid);
        AdSdkHolder.adSdk = null;
        SplashController.getInstance(activity).initOtherData();
        waitFor(() -> NetControlManager.getInstance().getState() == 100);
        assertEquals(uid, AdSdkHolder.adSdk.getUid());
        assertTrue(AdSdkHolder.adSdk.getSubscribed());
        assertEquals(1, AdSdkHolder.count);
        assertEquals(1, TiSharePreferences.vip);
    }

    @Test
    public void badInitReplyLeavesAssetConfig() throws Exception {
        // The first reply is not JSON; the second is JSON with an init_data block. After both, the
        // config must still hold 1,2 and 60, and loadUser's callback must never have run.
        String[] replies = {"<html>busy</html>", "{\"status\":0,\"init_data\":{\"full_ad_pos\":\"9\"}}"};
        AtomicBoolean loaded = new AtomicBoolean();
        for (int i = 0; i < replies.length; i++) {
            server.initReply = replies[i];
            UserApi.getInstance().loadUser(activity, user -> loaded.set(true));
            // n is copied each iteration because the lambda needs an effectively final value.
            // Waiting on the request count keeps the second reply from being set before the first
            // request is served.
            int n = i + 1;
            waitFor(() -> server.received("/api/init").size() == n);
        }
        // Gives any late handling of the second reply time to finish before the config and the
        // callback flag are read.
        Thread.sleep(300);
        InitConfig config = NetControlManager.getInstance().getInitConfig(activity);
        assertEquals("1,2", config.getFullAdPositions());
        assertEquals(60, config.getFullAdInterval());
        assertFalse(loaded.get());
    }

    @Test
    public void questionListIsFetchedAndCached() throws Exception {
        NetControlManager manager = NetControlManager.getInstance();
        // Before any fetch, the question config already holds the built-in text; the fetch must
        // replace it with the server's list.
        assertTrue(manager.getQuestionConfig().contains("Help us make the app better"));
        manager.requestQuestions(activity);
        waitFor(() -> manager.getQuestionConfig().contains("Tell us what you like"));
        JSONObject request = server.received("/api/question").get(0);
        assertEquals(activity.getPackageName(), request.getString("app_id"));
    }

    @Test
    public void savedHostIsRestoredAndProbedHostApplied() throws Exception {
        SharedPreferences sp = SpeedyApplication.instance.getSharedPreferences("last_fast_host_file", 0);
        // Saves a probe URL ending in /V1/checkSpeed; restoreLastHost must turn it into this
        // host's /api/init URL.
        sp.edit().putString("last_fast_host_key", server.url() + "/V1/checkSpeed").commit();
        ApiHostManager.getInstance().setHost(null);
        assertTrue(FastHostChecker.getInstance().restoreLastHost());
        assertEquals(server.url() + "/api/init", ApiHostManager.getInstance().getInitUrl());

        // the probed hosts are placeholders: this JVM routes them to the stand-in
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (!u.getHost().endsWith(".api-node.example")) {
                    throw new IOException("no route to " + u);
                }
                return new URL(server.url() + u.getFile()).openConnection();
            }
        });
        FastHostChecker.getInstance().checkAllHosts();
        // Waits until the probe saves one of the probed hosts. It then checks that the same host,
        // with /api/init in place of /V1/checkSpeed, became the init URL.
        waitFor(() -> sp.getString("last_fast_host_key", "").contains(".api-node.example"));
        String probed = sp.getString("last_fast_host_key", "");
        assertEquals(probed.replace("/V1/checkSpeed", "/api/init"), ApiHostManager.getInstance().getInitUrl());
    }
}
