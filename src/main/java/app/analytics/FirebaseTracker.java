/*
 * Singleton that creates the FirebaseAnalytics instance on the UI thread of the activity passed to
 * init.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;

import app.Logger;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseTracker {

    private FirebaseAnalytics analytics;

    private static FirebaseTracker instance;

    public static FirebaseTracker getInstance() {

        if (instance == null)
            instance = new FirebaseTracker();
        return instance;
    }

    public void init(final Context context) {
        try {
            Logger.logTrace("firebase init");
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Assigned later on the UI thread, so analytics is null until this runnable
                    // runs. A non-Activity context makes the cast fail; that exception is caught
                    // and printed, and analytics stays null.
                    analytics = FirebaseAnalytics.getInstance(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
