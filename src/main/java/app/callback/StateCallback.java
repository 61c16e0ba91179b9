package app.callback;

/**
 * Outcome of a full-screen ad: an interstitial closed, or a rewarded video closed with or without
 * its reward.
 */
public interface StateCallback {

    void onAdClosed();

    void onRewarded();

    void onNotRewarded();
}
