// Stand-in for Facebook Audience Network SDK: a rewarded video (the app never creates one).
package com.facebook.ads;

public class RewardedVideoAd {
    public boolean isAdLoaded() {
        // Always false; real ads report true after loading.
        return false;
    }
}
