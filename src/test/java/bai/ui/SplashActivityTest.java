/*
 * Drives the launcher from start to finish under Robolectric. It starts an ApiServer and points
 * ApiHostManager at it, then clears the SplashController singleton and AdSdkHolder.adSdk so the
 * launch starts from nothing. It pumps the main looper until SplashActivity has started
 * HomeActivity and adSdk has been filled in. It then builds HomeActivity from the captured intent
 * and prints its visible view tree through screen, which HomeActivityTest also calls to read tab
 * labels.
 */
package bai.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;
import app.AdSdkHolder;
import app.question.SplashController;
import bai.api.ApiHostManager;
import bai.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The launcher runs the start-up chain against the API server stand-in and opens Home. Also the
 * README start command: it prints what Home shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launcherRunsStartupAndOpensHome() throws Exception {
        ApiServer server = ApiServer.start(0);
        ApiHostManager.getInstance().setHost(server.url());
        ReflectionHelpers.setStaticField(SplashController.class, "instance", null); // a singleton: a new launch
        AdSdkHolder.adSdk = null;
        try {
            // setup() runs create, start and resume, so the splash start-up chain has already
            // begun when the loop below starts.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent home = null;
            // Stops once both the Home intent and adSdk have appeared, or after 200 rounds. Each
            // round sleeps 20 ms of real time so background work can finish, then moves the looper
            // clock 100 ms so posted and delayed messages run. The worst case is about 4 s real
            // and 20 s of looper time.
            for (int i = 0; i < 200 && (home == null || AdSdkHolder.adSdk == null); i++) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                // getNextStartedActivity removes the intent from the queue, so it is read only
                // until found; reading again would return null and lose it.
                if (home == null) home = shadowOf(splash).getNextStartedActivity();
            }
            // Cancelled before the assertions, so a failing assertion cannot leave the static
            // timer running into later tests.
            SplashController.loadingTimer.cancel();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            assertTrue(splash.isFinishing());
            assertFalse(server.received("/api/init").isEmpty());
            assertNotNull(AdSdkHolder.adSdk);

            // Built from the intent the splash sent, so Home gets the same extras a real launch
            // would give it.
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
            shadowOf(getMainLooper()).idle();
            // android.R.id.content is the root of the activity's own layout, so window decoration
            // is left out of the printout.
            System.out.print(screen(activity.findViewById(android.R.id.content), ""));
        } finally {
            server.stop();
        }
    }

    /** The shown views as an indented tree: class, id name and text. */
    public static String screen(View view, String indent) {
        // An INVISIBLE or GONE view returns an empty string, and its whole subtree is skipped with
        // it, because children are never visited.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Ids below 0x01000000 include View.NO_ID (-1) and ids from View.generateViewId, which
        // have no resource entry, so getResourceEntryName is not called for them.
        // android.R.id.content passes the check and prints as "#content".
        if (view.getId() >= 0x01000000) out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        if (view instanceof TextView) out.append(" \"").append(((TextView) view).getText()).append('"');
        out.append('\n');
        // Each child is printed two spaces deeper. For example, a LinearLayout without an id that
        // holds a TextView "Hi" prints "LinearLayout" and then "  TextView \"Hi\"".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(screen(((ViewGroup) view).getChildAt(i), indent + "  "));
        }
        return out.toString();
    }
}
