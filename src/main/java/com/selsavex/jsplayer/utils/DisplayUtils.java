/*
 * Any orientation other than landscape, including an undefined one, counts as portrait.
 */
package com.selsavex.jsplayer.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DisplayUtils {
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
