/*
 * Provides a one-second click lock, a switch that marks the user as rewarded through shared ad
 * state, and a shortcut to a home-screen ad.
 */
package app.question;

import app.AdSdkHolder;
import app.Logger;
import ads.AdManager;
import bai.ui.home.HomeActivity;

import app.model.UserAccount;

public class RewardController {
    private boolean clickLocked = false;

    private static RewardController instance;

    private RewardController() {
    }

    public static RewardController getInstance() {
        if (instance == null) {
            instance = new RewardController();
        }
        return instance;
    }

    /**
     * Returns true and locks on the first call; calls made during the following second return
     * false until the background thread's sleep ends and clears the flag.
     */
    public boolean tryLock() {
        if (clickLocked) {
            return false;
        }
        clickLocked = true;
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    clickLocked = false;
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }.start();
        return true;
    }

    /**
     * Mirrors most of what SplashController does for a subscribed account, setting enabled here
     * but not TiSharePreferences.vip, and checks nothing first.
     */
    public void rewardUser() {
        AdSdkHolder.enabled = true;
        AdSdkHolder.count = 1;
        NetControlManager.getInstance().setState(100);
        UserAccount adSdk = AdSdkHolder.adSdk;
        if (adSdk != null) {
            adSdk.setSubscribed(true);
        }
    }

    public void showHomeAd() {
        AdManager.getInstance().showAd(HomeActivity.instance, 1);
    }
}
