// Stand-in for the TalkingData SDK entry class TCAgent: init, exception reporting and events are
// logged with android.util.Log.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    /** Init with app id and channel. */
    public static void init(Context context, String appId, String channel) {
        // The app id is ignored here, and only the channel is logged.
        Log.i("TalkingData", "init " + channel);
    }

    /** Report uncaught exceptions on or off. */
    public static void setReportUncaughtExceptions(boolean report) {
        Log.i("TalkingData", "reportExceptions " + report);
    }

    /** One event. */
    public static void onEvent(Context context, String eventId) {
        Log.i("TalkingData", eventId);
    }
}
