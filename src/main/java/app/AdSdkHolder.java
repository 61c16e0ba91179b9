package app;

import j.a.d_2;

public class AdSdkHolder {
    public static boolean enabled = false;
    public static int count = 0;
    public static long lastTime = 0;
    public static j.c.a adSdk = null;

    public static boolean initialized = false;

    /**
     * Fills adSdk on the first call and reuses it after that. Not synchronized.
     */
    public static j.c.a getAdSdk() {
        if (adSdk == null) {
            adSdk = d_2.c().d();

        }
        return  adSdk;
    }
}
