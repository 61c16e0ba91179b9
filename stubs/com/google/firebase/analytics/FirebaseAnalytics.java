// Stand-in for Firebase Analytics: getting the instance only logs.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        Log.i("FirebaseAnalytics", "getInstance");
        // A new object on each call, unlike the SDK, which returns one instance.
        return new FirebaseAnalytics();
    }
}
