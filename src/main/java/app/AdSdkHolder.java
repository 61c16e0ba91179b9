/*
 * Keeps process-wide static state in public fields. getAdSdk fetches the account from
 * AnalyticsHelper once and reuses it.
 */
package app;

import account.api.AnalyticsHelper;
import app.model.UserAccount;

public class AdSdkHolder {
    public static boolean enabled = false;
    public static int count = 0;
    public static long lastTime = 0;
    public static UserAccount adSdk = null;

    public static boolean initialized = false;

    public static UserAccount getAdSdk() {
        // If AnalyticsHelper returns null, adSdk stays null and the fetch is tried again on the
        // next call.
        if (adSdk == null) {
            adSdk = AnalyticsHelper.getInstance().getAccount();

        }
        return  adSdk;
    }
}
