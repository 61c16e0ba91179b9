/*
 * Writes debug output to Logcat under the tag Logger, but only when debugEnabled is true.
 * enableDebugForDevice turns it on when the device's ANDROID_ID is in a fixed list. It is called
 * from SpeedyApplication.onCreate, so logTrace and logError calls before then print nothing.
 */
package app;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class Logger {
    /**
     * Static and shared by the whole process; only enableDebugForDevice changes it.
     */
    public static boolean debugEnabled = false;
    public static void logTrace(String message) {
        if (debugEnabled) {
            Log.e("Logger", message);
        }
    }

    /**
     * Behaves the same as logTrace and also logs at error level.
     */
    public static void logError(String message) {
        if (debugEnabled) {
            Log.e("Logger", message);
        }
    }

    public static void enableDebugForDevice(Context context) {
        if (!debugEnabled) {
            try {
                String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // The id is logged at info level before any check, whether or not debug ends up
                // on.
                Log.i("Logger", android_id);

                // Each match turns debug on and returns; if no id matches, debug stays off.
                if (android_id.equals("18dda858c275d88e")) {
                    debugEnabled = true;
                    return;
                }

                if (android_id.equals("43e5f26e76b049c4")) {
                    debugEnabled = true;
                    return;
                }

                if (android_id.equals("5f2cfe14c7161889")) {
                    debugEnabled = true;
                    return;
                }

                if (android_id.equals("3b8a3a43a5ab87d1")) {
                    debugEnabled = true;
                    return;
                }

                if (android_id.equals("2614ac5715f3f467")) {
                    debugEnabled = true;
                    return;
                }

                if (android_id.equals("853c6c49e56aefbb")) {
                    debugEnabled = true;
                    return;
                }

                if (android_id.equals("ab223789caf73758")) {
                    debugEnabled = true;
                    return;
                }

            } catch (Exception ex) {
                // A null id, or any other exception in this block, leaves debug off.
                debugEnabled = false;
            }

        }
    }

    /**
     * With debug off, the trace still reaches standard error through printStackTrace.
     */
    public static void logException(Exception e) {
        if (e != null) {
            if (e.getStackTrace() != null) {
                if (debugEnabled) {
                    if (e.getMessage() == null)
                        return;
                    Log.e("Logger", e.getMessage());
                    Log.e("Logger", Log.getStackTraceString(e));
                }
                e.printStackTrace();
            }
        }
    }
}
