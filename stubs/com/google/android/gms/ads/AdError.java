// Stand-in for Google Mobile Ads SDK: an error code and message (the stand-in never fails).
package com.google.android.gms.ads;

public class AdError {
    public int getCode() {
        // Always 0; the real error carries its code.
        return 0;
    }

    public String getMessage() {
        return "";
    }
}
