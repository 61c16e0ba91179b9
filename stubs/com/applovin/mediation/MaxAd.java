// Stand-in for AppLovin MAX SDK: an ad with its unit id.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
