/*
 * Run on the UI thread by AdManager.initAds. It only starts SendInitMessagesThread, handing over
 * the manager and Activity for that thread to use.
 */
package ads;

import android.app.Activity;

class InitAdsTask implements Runnable {
    final AdManager adManager;
    final Activity activity;

    InitAdsTask(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    public void run() {
        Thread thread = new SendInitMessagesThread(this);
        thread.start();
    }
}
