/*
 * A Runnable that sets up AppLovin interstitial ads and then rewarded ads when run, using the
 * activity held by the given AdMessageHandler.
 */
package ads;

/**
 * Sets up AppLovin interstitial and rewarded ads. It runs only for message code 7.
 */
class AppLovinInitTask implements Runnable {
    final AdMessageHandler messageHandler;

    AppLovinInitTask(AdMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void run() {
        AppLovinAds.getInstance().initInterstitial(this.messageHandler.activity);
        AppLovinAds.getInstance().initRewarded(this.messageHandler.activity);
    }
}
