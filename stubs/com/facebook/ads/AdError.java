// Stand-in for Facebook Audience Network SDK: an error code and message (the stand-in never fails).
package com.facebook.ads;

public class AdError {
    public int getErrorCode() {
        return 0;
    }

    public String getErrorMessage() {
        return "";
    }
}
