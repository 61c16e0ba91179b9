// Stand-in for the TalkingData SDK entry (minified name a): init, exception reporting and events are
// logged with android.util.Log.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class a {
    /** Init with app id and channel. */
    public static void a(Context context, String appId, String channel) {
        Log.i("TalkingData", "init " + channel);
    }

    /** Report uncaught exceptions on or off. */
    public static void e(boolean report) {
        Log.i("TalkingData", "reportExceptions " + report);
    }

    /** One event. */
    public static void b(Context context, String eventId) {
        Log.i("TalkingData", eventId);
    }
}
