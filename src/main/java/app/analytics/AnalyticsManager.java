/*
 * Lazily created singleton that starts each analytics back end and passes event names on to them.
 * initTrackers runs in this order: server-log preferences, then login and rating-prompt state,
 * then Firebase, then TalkingData. It takes an Activity because FirebaseTracker.init casts its
 * context to one.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;

import app.Logger;

public class AnalyticsManager {

    private static AnalyticsManager instance;

    private AnalyticsManager() {

    }

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public void initTrackers(Activity context) {
        ServerLogger.getInstance().initPrefs(context);
        EventTracker.checkLoginAndEvaluate(context);
        FirebaseTracker.getInstance().init(context);
        TalkingDataTracker.initTalkingData();
    }

    public void logEvent(Context context, String eventName) {
        Logger.logTrace("CommonLog---------------->" + eventName);
        try {
            // Each back end has its own try block, so a failure in Facebook logging still lets
            // TalkingData record the event.
            EventTracker.logEvent(context, eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            TalkingDataTracker.getInstance().logEvent(context, eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
