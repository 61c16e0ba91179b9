// Stand-in for Facebook Audience Network SDK: an error code and message (the stand-in never fails).
package com.facebook.ads;

public class AdError {
    public static final int NETWORK_ERROR_CODE = 1000;
    public static final int NO_FILL_ERROR_CODE = 1001;
    public static final int LOAD_TOO_FREQUENTLY_ERROR_CODE = 1002;
    public static final int SERVER_ERROR_CODE = 2000;
    public static final int INTERNAL_ERROR_CODE = 2001;
    public static final int CACHE_ERROR_CODE = 2002;

    public int getErrorCode() {
        // Always 0; Audience Network returns the error's actual code.
        return 0;
    }

    public String getErrorMessage() {
        return "";
    }
}
