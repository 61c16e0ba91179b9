// Stand-in for Facebook App Events (AppEventsLogger): each event is logged with android.util.Log.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        // Only logs locally; Facebook's logger uploads events.
        Log.i("AppEventsLogger", eventName);
    }
}
