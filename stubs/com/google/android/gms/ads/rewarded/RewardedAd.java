// Stand-in for Google Mobile Ads SDK: a load succeeds at once; show reports shown, the reward, then
// dismissed. A test sets closeEarly to have the user close the video before the reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    /**
     * A test switch the SDK lacks; true skips the reward.
     */
    public static boolean closeEarly = false;
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        // Succeeds synchronously; the real SDK calls back later.
        loadCallback.onAdLoaded(new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        Log.i("RewardedAd", "show");
        if (callback != null) callback.onAdShowedFullScreenContent();
        if (!closeEarly) {
            rewardListener.onUserEarnedReward(new RewardItem() {
                public int getAmount() {
                    return 1;
                }

                public String getType() {
                    return "reward";
                }
            });
        }
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
