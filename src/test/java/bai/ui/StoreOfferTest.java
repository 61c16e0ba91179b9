/*
 * Tests the store screen, the first-launch offer screens and the video player under Robolectric.
 * setUp clears the BillingManager singleton and names every asset clip by its start offset in the
 * apk, with a length of 1 s. It also records each ShadowMediaPlayer as it is created and opens a
 * HomeActivity, which also starts the new-user offer. The tests compare the last player's data
 * source with clip(activity, name) to tell which asset played, and check its state. tearDown puts
 * back the statics the tests change in AdSdkHolder, TiSharePreferences, NetControlManager and
 * ApiHostManager.
 */
package bai.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import apiserver.ApiServer;
import app.AdSdkHolder;
import app.question.NetControlManager;
import bai.api.ApiHostManager;
import bai.bean.JzvdStdAssert;
import bai.bean.VideoItem;
import bai.billing.BillingManager;
import bai.util.ResourceLoader;
import bai.ui.home.HomeActivity;
import bai.ui.home.HomeActivityTest;
import cn.jzvd.Jzvd;
import cn.lanratra.tiui.custom.TiSharePreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.face.retouch.photo.editor.pro.R;
import com.selsavex.jsplayer.video.JsPlayer;
import com.selsavex.jsplayer.view.JsVideoControllerView;
import com.selsavex.jsplayer.view.JsVideoErrorView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StoreOfferTest {
    /**
     * Filled by the create listener in creation order, so last() is the newest player. JUnit makes
     * a new test instance per test, so the list starts empty each time.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // The field is set through reflection so that the next getInstance builds a fresh manager
        // for this test.
        java.lang.reflect.Field single = BillingManager.class.getDeclaredField("instance");
        single.setAccessible(true);
        single.set(null, null); // listeners of earlier tests' Home screens are gone
        // a clip is known by its offset in the app's apk; every clip lasts 1 s
        DataSource.setFileDescriptorTransform((fd, offset) -> "clip@" + offset);
        // MediaInfo(1000, 0) is a duration of 1000 ms with no preparation delay, so prepareAsync
        // completes on the next looper idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The listener is registered before Home is built, so any player Home creates during setup
        // is recorded too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Statics outlive the test instance; without these resets, VIP state or a purchase count
        // from one test would show up in the next.
        AdSdkHolder.count = 0;
        AdSdkHolder.enabled = false;
        AdSdkHolder.adSdk = null;
        TiSharePreferences.vip = 0;
        NetControlManager.getInstance().setState(-1);
        ApiHostManager.getInstance().setHost(null);
    }

    /**
     * Builds the data source a player gets for the asset name, so equality means that exact asset
     * was opened.
     */
    private static DataSource clip(Activity activity, String name) throws Exception {
        return DataSource.toDataSource("clip@" + activity.getAssets().openFd(name).getStartOffset());
    }

    /**
     * Throws IndexOutOfBoundsException if no player has been created yet.
     */
    private ShadowMediaPlayer last() {
        return players.get(players.size() - 1);
    }

    @Test
    public void subscribingWithoutStoreShowsPaymentFailed() {
        BillingManager billing = BillingManager.getInstance();
        SupperActivity store = Robolectric.buildActivity(SupperActivity.class,
                new Intent().putExtra("page_from", "diamond")).setup().get();
        billing.init(store); // no Play Store on this machine: the client never connects
        shadowOf(getMainLooper()).idle();
        // Picks the btn_month plan, then presses sub_now_layout. With no connected client this
        // must end in the payment_failed toast, with processing cleared, no count change and the
        // store still open.
        store.findViewById(R.id.btn_month).performClick();
        store.findViewById(R.id.sub_now_layout).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(home.getString(R.string.payment_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(billing.processing);
        assertEquals(0, AdSdkHolder.count);
        assertFalse(store.isFinishing());
    }

    @Test
    public void purchaseUpdateMakesVipReportsPaymentAndClosesStore() throws Exception {
        ApiServer server = ApiServer.start(0);
        try {
            ApiHostManager.getInstance().setHost(server.url());
            // The account's uid "u7" is checked later as the uid in the payment report.
            AdSdkHolder.adSdk = new app.model.UserAccount(new JSONObject().put("uid", "u7"));
            SupperActivity store = Robolectric.buildActivity(SupperActivity.class).setup().get();
            // In the Play Billing JSON, purchaseState 0 is read by getPurchaseState as PURCHASED.
            Purchase purchase = new Purchase("{\"productId\":\"subyear\",\"purchaseToken\":\"tok-1\","
                    + "\"purchaseState\":0,\"acknowledged\":true}", "sig");
            // Calls the purchase listener directly, as the billing client would after a completed
            // purchase, with OK and one purchase.
            BillingManager.getInstance().onPurchasesUpdated(BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.OK).build(), Collections.singletonList(purchase));
            shadowOf(getMainLooper()).idle();

            // One purchase raises count to 1, sets enabled and vip to 1, and closes the store.
            assertEquals(1, AdSdkHolder.count);
            assertTrue(AdSdkHolder.enabled);
            assertEquals(1, TiSharePreferences.vip);
            assertTrue(store.isFinishing());
            // The report reaches the server asynchronously, so the test polls up to 100 times at
            // 50 ms, about 5 s, until /api/payment has a body.
            for (int i = 0; i < 100 && server.received("/api/payment").isEmpty(); i++) {
                Thread.sleep(50);
            }
            // The report combines the account's uid with the purchase's productId and
            // purchaseToken under the keys checked below.
            JSONObject report = server.received("/api/payment").get(0);
            assertEquals("u7", report.getString("uid"));
            assertEquals("subyear", report.getString("product_id"));
            assertEquals("tok-1", report.getString("purchase_token"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void firstLaunchOpensOfferThatPlaysEachPageAndPayStartsSubscription() throws Exception {
        // Home started the offer during setUp; started skips any other intents Home sent first.
        Intent offerIntent = HomeActivityTest.started(home, PushOfferActivity.class);
        assertNotNull(offerIntent);
        PushOfferActivity offer = Robolectric.buildActivity(PushOfferActivity.class, offerIntent).setup().get();
        // 200 ms of looper time lets the first page's player prepare (0 ms delay) and start, so
        // "1.mp4" is playing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(clip(offer, "1.mp4"), last().getDataSource());
        assertEquals(State.STARTED, last().getState());

        ((ViewPager) offer.findViewById(R.id.loopviewpager)).setCurrentItem(2);
        // Moving to item 2 creates a new player for that page, and it plays "3.mp4".
        shadowOf(getMainLooper()).idle();
        assertEquals(clip(offer, "3.mp4"), last().getDataSource());
        assertEquals(State.STARTED, last().getState());

        // With no store connection, pay ends in the same payment_failed toast as the store screen.
        offer.findViewById(R.id.pay_layout).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(home.getString(R.string.payment_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void controllerShowsBottomBarAndTogglesPlayPause() {
        // The player is built on Home's context without an activity of its own; play followed by
        // an idle is enough for it to start.
        JsPlayer player = new JsPlayer(home);
        player.setPath(new VideoItem("", "2.mp4"));
        player.play();
        shadowOf(getMainLooper()).idle();
        assertEquals(State.STARTED, last().getState());
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_controller_bottom).getVisibility());

        ImageView pause = player.findViewById(R.id.player_pause);
        // Each click toggles playback. The first click pauses and shows ic_video_play, which
        // getCreatedFromResId confirms by resource id; the second click starts again.
        pause.performClick();
        assertEquals(State.PAUSED, last().getState());
        assertEquals(R.drawable.ic_video_play, shadowOf(pause.getDrawable()).getCreatedFromResId());
        pause.performClick();
        assertEquals(State.STARTED, last().getState());
        // release ends the underlying MediaPlayer, which shows as State.END.
        player.release();
        assertEquals(State.END, last().getState());
    }

    @Test
    public void notOnWifiWarningShowsOnMobileDataOnly() {
        JsPlayer player = new JsPlayer(home);
        player.setPath(new VideoItem("", "2.mp4"));
        // The controller is taken by child index 1, so this depends on the order in which JsPlayer
        // adds its children.
        JsVideoControllerView controller = (JsVideoControllerView) player.getChildAt(1);
        JsVideoErrorView error = player.findViewById(R.id.video_controller_error);
        ShadowConnectivityManager network = shadowOf(home.getSystemService(ConnectivityManager.class));
        // network type (-1: none) and the error status shown after the check
        int[][] steps = {{ConnectivityManager.TYPE_WIFI, 0}, {ConnectivityManager.TYPE_MOBILE, 3}, {-1, 4},
                {ConnectivityManager.TYPE_MOBILE, 3}};
        // The last step goes back to mobile after no network, so the status must be set again
        // rather than left at 4.
        for (int[] step : steps) {
            // A negative type means no network: the active network info is set to null.
            network.setActiveNetworkInfo(step[0] < 0 ? null : ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, step[0], 0, true, NetworkInfo.State.CONNECTED));
            controller.checkNetwork(true);
            assertEquals(step[1], error.getCurStatus());
        }
    }

    @Test
    public void offerWhoseSetupFailsClosesWithoutCrash() {
        // e.g. a picture that runs the device out of memory
        ReflectionHelpers.setStaticField(ResourceLoader.class, "instance", new ResourceLoader() {
            @Override
            public Drawable loadDrawable(Context context, String path) {
                throw new OutOfMemoryError();
            }
        });
        try {
            ActivityController<PushOfferActivity> offer = Robolectric.buildActivity(PushOfferActivity.class).create();
            assertTrue(offer.get().isFinishing());
            // Destroying after a failed create must not throw either.
            offer.destroy();
        } finally {
            // Restored in finally, so the throwing loader does not reach later tests even if an
            // assertion fails.
            ReflectionHelpers.setStaticField(ResourceLoader.class, "instance", null);
        }
    }

    @Test
    public void jiaoziOfferPlaysClipThroughPlayerClass() throws Exception {
        // PushOfferActivity1 plays through Jzvd. After moving to item 1, Jzvd.CURRENT_JZVD is that
        // page's player.
        PushOfferActivity1 offer = Robolectric.buildActivity(PushOfferActivity1.class).setup().get();
        ((ViewPager) offer.findViewById(R.id.loopviewpager)).setCurrentItem(1);
        JzvdStdAssert player = (JzvdStdAssert) Jzvd.CURRENT_JZVD;
        // No surface becomes available under Robolectric on its own, so the test fires the
        // listener with a 16x16 SurfaceTexture. Only then does the player open "2.mp4" and reach
        // STATE_PLAYING.
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 16, 16);
        shadowOf(getMainLooper()).idle();
        assertEquals(clip(offer, "2.mp4"), last().getDataSource());
        assertEquals(State.STARTED, last().getState());
        assertEquals(Jzvd.STATE_PLAYING, player.state);
    }
}
