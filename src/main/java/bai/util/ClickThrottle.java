/*
 * Reports a call as a rapid click if it comes under 800 ms after the last non-rapid call; only
 * non-rapid calls reset the timer.
 */
package bai.util;

public class ClickThrottle {
  private static long lastClickTime;

  public static boolean isRapidClick() {
    long curClickTime = System.currentTimeMillis();
    if ((curClickTime - lastClickTime) < 800) {
      return true;
    }
    lastClickTime = curClickTime;
    return false;
  }
}
