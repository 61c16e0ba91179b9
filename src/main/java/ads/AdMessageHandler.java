/*
 * Turns the codes posted by SendInitMessagesThread into setup for each network, run on the UI
 * thread of the Activity it was built with. The codes map as 1 Facebook, 2 AdMob loads, 3 Unity, 5
 * IronSource, 6 Vungle, 7 AppLovinInitTask and 8 Pangle. Any other code only reaches the base
 * dispatch.
 */
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.SpeedyApplication;

class AdMessageHandler extends Handler {
    final Activity activity;

    AdMessageHandler(AdManager adManager, Looper looper, Activity activity) {
        super(looper);
        this.activity = activity;
    }

    /**
     * Overriding dispatchMessage instead of handleMessage runs the switch for every message before
     * the base class forwards it.
     */
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.runOnUiThread(new FacebookInitTask(this));
                break;
            case 2:
                this.activity.runOnUiThread(new AdmobInitTask(this));
                break;
            case 3:
                this.activity.runOnUiThread(new UnityInitTask(this));
                break;
            case 5:
                this.activity.runOnUiThread(new IronSourceInitTask(this));
                break;
            case 6:
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Vungle and Pangle get the application instance, not the Activity, so
                        // SpeedyApplication.onCreate must already have run.
                        VungleAdManager.getInstance().init(SpeedyApplication.instance);
                    }
                });
                break;
            case 7:
                this.activity.runOnUiThread(new AppLovinInitTask(this));
                break;
            case 8:
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        PangleAds.getInstance().init(SpeedyApplication.instance);
                    }
                });
                break;
        }
        super.dispatchMessage(msg);
    }
}
