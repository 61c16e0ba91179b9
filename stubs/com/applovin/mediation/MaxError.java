// Stand-in for AppLovin MAX SDK: an error (the stand-in never fails).
package com.applovin.mediation;

public interface MaxError {
    String getMessage();

    int getCode();
}
