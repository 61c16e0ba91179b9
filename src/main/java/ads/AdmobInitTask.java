/*
 * Runs on the UI thread for handler code 2 and starts AdMob preloading of one interstitial and one
 * rewarded ad, using the handler's Activity as the context.
 */
package ads;

class AdmobInitTask implements Runnable {
    final AdMessageHandler messageHandler;

    AdmobInitTask(AdMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void run() {
        AdmobManager.getInstance().loadInterstitial(this.messageHandler.activity);
        AdmobManager.getInstance().loadRewarded(this.messageHandler.activity);
    }
}
