// Stand-in for ironSource SDK: an error code and message (the stand-in never fails).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public int getErrorCode() {
        // Always 0 here, whatever the failure.
        return 0;
    }

    public String getErrorMessage() {
        return "";
    }
}
