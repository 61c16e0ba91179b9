/*
 * A single instance, created with the class, that sets the given activity's status bar color to
 * transparent. apply changes only that activity's window, so each screen must call it;
 * setStatusBarColor needs API level 21.
 */
package theme;

import android.app.Activity;
import android.graphics.Color;

/**
 * Gives every screen the app's window look: a transparent status bar that the content draws under.
 */
public class ThemeManager {
    private static final ThemeManager instance = new ThemeManager();

    public static ThemeManager getInstance() {
        return instance;
    }

    public void apply(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
