/*
 * Keeps login and rating-prompt state in shared preferences and sends event names to Facebook App
 * Events. checkLoginAndEvaluate runs when the trackers start. logEvent and logEventFromHome share
 * one lazily created logger, built from whichever context reaches it first.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import app.Logger;
import app.question.InstallHelper;
import bai.ui.home.HomeActivity;

import com.facebook.appevents.AppEventsLogger;

import java.util.Date;

public class EventTracker {

    /**
     * Created on the first log call and reused afterwards, so contexts passed to later calls are
     * not used to build it.
     */
    private static AppEventsLogger facebookLogger;

    public static void checkLoginAndEvaluate(Context context){
        SharedPreferences loginPrefs = context.getSharedPreferences("login_files", Context.MODE_PRIVATE);
        long loginTime = loginPrefs.getLong("login_time", 0);
        Date loginDate = new Date(loginTime);
        Date now = new Date();
        int nowDaysBetween = InstallHelper.getInstance().daysBetween(loginDate, now);
        // A missing login_time reads as 0, so the first run stores the current time; after that it
        // is refreshed once InstallHelper.daysBetween reports seven or more days.
        if (nowDaysBetween >= 7 || loginTime == 0) {

            loginPrefs.edit().putLong("login_time", System.currentTimeMillis()).commit();
        }
        SharedPreferences typeEvaluateSp = context.getSharedPreferences("type_Evaluate", Context.MODE_PRIVATE);
        boolean isSubmit = typeEvaluateSp.getBoolean("isSubmit", false);
        long has_show_day = typeEvaluateSp.getLong("has_show_day", 0);
        int daysBetween = InstallHelper.getInstance().daysBetween(new Date(has_show_day), new Date());

        // Once the rating has been submitted, the prompt flags are left as they are.
        if(isSubmit) {
            return;
        }

        // A has_show_day of 0 means nothing was recorded. For example, a value from an earlier day
        // gives daysBetween 1, so has_show_day and has_show are cleared and conn_success is reset
        // to false.
        if(has_show_day > 0 && daysBetween > 0) {
            SharedPreferences.Editor edit = typeEvaluateSp.edit();
            edit.putLong("has_show_day", 0);
            edit.putBoolean("has_show", false);
            edit.commit();

            context.getSharedPreferences("conn_times", Context.MODE_PRIVATE).edit().putBoolean("conn_success", false).commit();
        }
    }

    public static void logEvent(Context context, String eventName) {
        try {
            if (facebookLogger == null)
                facebookLogger = AppEventsLogger.newLogger(context);
            Logger.logTrace("log:" + eventName);
            facebookLogger.logEvent(eventName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logEventFromHome(String eventName) {
        try {
            if (facebookLogger == null)
                facebookLogger = AppEventsLogger.newLogger(HomeActivity.instance);
            Logger.logTrace("log:" + eventName);
            facebookLogger.logEvent(eventName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
