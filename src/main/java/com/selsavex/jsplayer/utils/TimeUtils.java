/*
 * Formats a play position for the player's time labels.
 */
package com.selsavex.jsplayer.utils;

import java.util.Locale;

public class TimeUtils {
    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatTime(int ms) {
        // Negative input counts as 0. For example, 3725000 ms gives 3725 s, which is h 1, m 2, s
        // 5, so "1:02:05"; 65000 ms gives "01:05".
        int total = Math.max(ms, 0) / 1000;
        int h = total / 3600, m = total / 60 % 60, s = total % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
