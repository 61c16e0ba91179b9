/*
 * Tells whether a Context can still be used for UI work.
 */
package bai.common;

import android.app.Activity;
import android.content.Context;

public class ContextUtils {

  /** False for a null context or an Activity that is finishing or destroyed. */
  public static boolean isValid(Context context) {
    if (context == null) {
      return false;
    }
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      return !activity.isFinishing() && !activity.isDestroyed();
    }
    // A non-Activity context, such as the application context, always counts as valid.
    return true;
  }
}
