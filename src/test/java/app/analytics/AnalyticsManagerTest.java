/*
 * Checks, through Robolectric's captured log, that setting up the trackers logs getInstance under
 * the FirebaseAnalytics tag. It also checks that one logged event then shows up as the newest
 * message under two more tracker tags.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    /**
     * Returns the newest message logged under the tag; if nothing was logged for it, get(-1)
     * throws and the test errors instead of failing an assertion.
     */
    private static String last(String tag) {
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    @Test
    public void eventReachesFacebookAndTalkingData() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        AnalyticsManager.getInstance().initTrackers(activity);
        assertEquals("getInstance", last("FirebaseAnalytics"));
        AnalyticsManager.getInstance().logEvent(activity, "home_page_click_camera_button");
        assertEquals("home_page_click_camera_button", last("AppEventsLogger"));
        assertEquals("home_page_click_camera_button", last("TalkingData"));
    }
}
