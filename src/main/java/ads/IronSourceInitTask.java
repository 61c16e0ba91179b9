/*
 * Runs on the UI thread for handler code 5 and sets up IronSource interstitials, then rewarded
 * video, with the handler's Activity.
 */
package ads;

class IronSourceInitTask implements Runnable {
    final AdMessageHandler messageHandler;

    IronSourceInitTask(AdMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void run() {
        IronSourceAdManager.getInstance().initInterstitial(this.messageHandler.activity);
        IronSourceAdManager.getInstance().initRewardedVideo(this.messageHandler.activity);
    }
}
