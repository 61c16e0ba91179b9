// Stand-in for Facebook Audience Network SDK: initialisation only logs.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        // Only logs, unlike the real SDK's setup.
        Log.i("AudienceNetworkAds", "initialize");
    }
}
