/*
 * Adds the package name, Android ID, app version name, OS release and language to the caller's
 * JSONObject and returns its text. The caller's params object is changed in place, and a key it
 * already had is overwritten by these fields.
 */
package bai.net;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.Logger;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Builds the JSON body of a request to the app's server: the caller's fields plus the app's own
 * request fields, by which the server knows the app and the device.
 */
public class RequestBuilder {

    public static String build(Context context, JSONObject params) {
        // If a step throws, such as the package info lookup, the fields already put stay, the
        // later ones are skipped, and the body is still returned.
        try {
            params.put("app_id", context.getPackageName());
            params.put("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            params.put("app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            params.put("os_version", Build.VERSION.RELEASE);
            params.put("lang", Locale.getDefault().getLanguage());
        } catch (Exception e) {
            Logger.logException(e);
        }
        return params.toString();
    }
}
