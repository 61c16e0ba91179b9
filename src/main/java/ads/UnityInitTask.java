/*
 * Wraps Unity Ads start-up in a Runnable so it happens whenever the caller runs it. Each run calls
 * UnityAdManager.initialize again.
 */
package ads;

/**
 * Starts Unity ads with the activity held by the message handler.
 */
class UnityInitTask implements Runnable {
    final AdMessageHandler messageHandler;

    UnityInitTask(AdMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void run() {
        UnityAdManager.getInstance().initialize(this.messageHandler.activity);

    }
}
