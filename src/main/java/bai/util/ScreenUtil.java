/*
 * Reads the system Resources' display metrics, so no Context is needed.
 */
package bai.util;

import android.content.res.Resources;

/**
 * Screen size in pixels.
 */
public class ScreenUtil {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
