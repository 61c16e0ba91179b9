/*
 * Tells whether the device runs Android 10 (API 29) or later.
 */
package bai.util;

import android.os.Build;

public class SdkVersion {
  public static boolean isAndroidQOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
  }
}
