package ads;

/**
 * Starts Unity ads with the activity held by the message handler.
 */
class ThirdPartyInitTask implements Runnable {
    final AdMessageHandler messageHandler;

    ThirdPartyInitTask(AdMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void run() {
        UnityAdManager.getInstance().initialize(this.messageHandler.activity);

    }
}
