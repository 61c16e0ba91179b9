/*
 * Runs on the UI thread for handler code 1 and starts Facebook ad setup with the handler's
 * Activity.
 */
package ads;

class FacebookInitTask implements Runnable {
    final AdMessageHandler messageHandler;

    FacebookInitTask(AdMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void run() {
        FacebookAds.getInstance().init(this.messageHandler.activity);
    }
}
