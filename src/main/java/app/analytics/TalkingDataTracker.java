/*
 * Wraps the TalkingData TCAgent. A static initialiser registers the SDK against the
 * application-wide context with uncaught-exception reporting turned on, and a lazily created
 * singleton forwards event IDs.
 */
package app.analytics;

import android.content.Context;

import app.SpeedyApplication;

public class TalkingDataTracker {

    private static TalkingDataTracker instance;

    public static TalkingDataTracker getInstance() {

        if (instance == null)
            instance = new TalkingDataTracker();
        return instance;
    }

    public static void initTalkingData() {
        // Uses SpeedyApplication.instance rather than a caller's context, so that static must be
        // set before this runs.
        com.tendcloud.tenddata.TCAgent.init(SpeedyApplication.instance, "YOUR_TALKINGDATA_APP_ID", "play.google.com");
        com.tendcloud.tenddata.TCAgent.setReportUncaughtExceptions(true);
    }

    public void logEvent(Context context, String eventId) {

        com.tendcloud.tenddata.TCAgent.onEvent(context, eventId);
    }
}
