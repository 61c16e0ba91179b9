/*
 * Posts the setup codes from a background thread to AdManager's main-looper handler. The handler
 * processes them in the order sent: Vungle, IronSource, Facebook, AdMob, Unity, then Pangle. This
 * thread does not post code 7.
 */
package ads;

class SendInitMessagesThread extends Thread {
    final InitAdsTask initTask;

    SendInitMessagesThread(InitAdsTask initTask) {
        this.initTask = initTask;
    }

    public void run() {
        try {
            // The first getHandler call builds the handler on the main looper with the Activity
            // given to initAds, and every later call returns that same handler.
            this.initTask.adManager.getHandler(this.initTask.activity).sendEmptyMessage(6);
            this.initTask.adManager.getHandler(this.initTask.activity).sendEmptyMessage(5);
            this.initTask.adManager.getHandler(this.initTask.activity).sendEmptyMessage(1);
            this.initTask.adManager.getHandler(this.initTask.activity).sendEmptyMessage(2);
            this.initTask.adManager.getHandler(this.initTask.activity).sendEmptyMessage(3);
            this.initTask.adManager.getHandler(this.initTask.activity).sendEmptyMessage(8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
