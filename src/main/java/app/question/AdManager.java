/*
 * Decides whether a full-screen ad may be shown at a numbered position, then tries ad SDK channels
 * in a configured order until one starts an ad; rewarded videos use the same channel ordering
 * without the position and interval checks. Allowed positions, intervals and channel orders come
 * from NetControlManager's init config, while the last close time and a per-day click record live
 * in SharedPreferences. showFullAd is the entry for full-screen ads: canShowFull gates it, then
 * showFullAdsByOrder walks the channels and stops at the first tryShowFullAd that returns true.
 */
package app.question;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.AdSdkHolder;
import app.Logger;
import app.SpeedyApplication;
import ads.AdmobManager;
import ads.AppLovinAds;
import ads.FacebookAds;
import ads.IronSourceAdManager;
import ads.PangleAds;
import ads.VungleAdManager;

import com.unity3d.services.ads.UnityAdsImplementation;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdManager {
    private static AdManager instance;

    /**
     * Cached handle on the "full_ad_close" file, opened on the first recordCloseTime.
     */
    private SharedPreferences prefs = null;
    /**
     * Channel order for rewarded videos, read from the config on first use and kept for the life
     * of this instance once non-empty.
     */
    private String videoSortConfig = "";
    private boolean lastShowedFacebook = false;
    /**
     * Channel order for full-screen ads, cached the same way.
     */
    private String fullSortConfig = "";

    private AdManager() {
    }

    /**
     * An empty position list blocks every full-screen ad. The position check matches whole entries
     * of the comma-separated list, so adPos 1 does not match a list such as "12,13".
     */
    private boolean canShowFull(Context mContext, int adPos) {
        // Re-read from the config on every call, unlike the cached channel orders.
        String openAdPos = NetControlManager.getInstance().getInitConfig(mContext).getFullAdPositions();
        boolean canShow = true;
        if ("".equals(openAdPos)) {
            canShow = false;
        } else {
            // When AdSdkHolder.initialized is set, the wait is measured from AdSdkHolder.lastTime
            // against getFullAdInterval; otherwise from the stored close time against
            // getFullAdCloseInterval.
            if (AdSdkHolder.initialized) {
                // Example: an interval of 30 with lastTime 20 s ago gives elapsed 20, and 20 < 30
                // blocks the ad; at 30 s or more it passes.
                int elapsedSeconds = (int) ((System.currentTimeMillis() - AdSdkHolder.lastTime) / 1000);
                //不满足展示id
                if (!("," + openAdPos + ",").contains("," + adPos + ",")) {
                    canShow = false;
                }
                if (canShow && elapsedSeconds < NetControlManager.getInstance().getInitConfig(mContext).getFullAdInterval()) {
                    canShow = false;
                }
            } else {
                SharedPreferences sp = mContext.getSharedPreferences("full_ad_close", Context.MODE_PRIVATE);
                // With no stored close time this reads 0, so elapsed is the whole span since the
                // epoch and the close interval check passes.
                long closeTime = sp.getLong("ad_close_time", 0);
                int elapsedSeconds = (int) ((System.currentTimeMillis() - closeTime) / 1000);
                //不满足展示id
                if (!("," + openAdPos + ",").contains("," + adPos + ",")) {
                    canShow = false;
                }
                if (canShow && elapsedSeconds < NetControlManager.getInstance().getInitConfig(mContext).getFullAdCloseInterval()) {
                    canShow = false;
                }
            }
        }
        if (canShow) {
            Logger.logTrace("Full位置:<" + adPos + ">可以展示");
        } else {
            Logger.logTrace("Full位置:<" + adPos + ">不展示");
        }
        return canShow;
    }

    /**
     * Lazily created on first call; there is no synchronization around the null check.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Returns true only when the named channel is ready and its show call was made; a name
     * matching no branch, or a failed ready check, logs and returns false. Names are compared
     * exactly, so " admob" with a leading space matches nothing. Every channel except "unity" also
     * needs isClickAllowed with an empty tag to pass.
     */
    private boolean tryShowFullAd(String channel, Activity mContext, int adPos) {
        if (channel.equals("facebook") && FacebookAds.getInstance().isAdReady(2) && isClickAllowed(mContext, "")) {
            FacebookAds.getInstance().showInterstitial(mContext, adPos);
            return true;
        }

        // Tries the first placement, then the second; with neither ready it falls through the
        // remaining checks, none of which match "unity", and reaches the failure log.
        if (channel.equals("unity")) {
            if (UnityAdsImplementation.isReady("Interstitial_Android")) {
                UnityAdsImplementation.show(mContext, "Interstitial_Android");
                return true;
            } else if (UnityAdsImplementation.isReady("Unity_Standard_Placement")) {
                UnityAdsImplementation.show(mContext, "Unity_Standard_Placement");
                return true;
            }
        }

        if (channel.equals("admob") && AdmobManager.getInstance().isAdReady(1) && isClickAllowed(mContext, "")) {
            AdmobManager.getInstance().showInterstitial(mContext, adPos);
            return true;
        }

        if (channel.equals("ironsource") && IronSourceAdManager.getInstance().isAdReady(2) && isClickAllowed(mContext, "")) {
            IronSourceAdManager.getInstance().showInterstitial(mContext, adPos);
            return true;
        }
        if (channel.equals("vungle") && VungleAdManager.getInstance().isAdReady(2) && isClickAllowed(mContext, "")) {
            VungleAdManager.getInstance().playFullAd();
            return true;
        }
        if (channel.equals("applovin") && AppLovinAds.getInstance().isAdReady(2) && isClickAllowed(mContext, "")) {
            AppLovinAds.getInstance().showInterstitial();
            return true;
        }
        if (channel.equals("pangle") && PangleAds.getInstance().isAdReady(2) && isClickAllowed(mContext, "")) {
            PangleAds.getInstance().showFullScreen(mContext);
            return true;
        }

        Logger.logTrace("AdShowFail " + channel);
        return false;
    }

    /**
     * Video counterpart of tryShowFullAd with no click cap; the "unity" branch needs the SDK-wide
     * ready check and then the single rewarded placement.
     */
    private boolean tryShowVideoAd(String channel, Activity mContext) {
        if (channel.equals("admob") && AdmobManager.getInstance().isAdReady(2)) {
            AdmobManager.getInstance().showRewarded(mContext);
            return true;
        }
        if (channel.equals("unity") && UnityAdsImplementation.isReady()) {
            Logger.logTrace("播放广告UnityAds1");
            if (UnityAdsImplementation.isReady("Rewarded_Android")) {
                UnityAdsImplementation.show(mContext, "Rewarded_Android");
                return true;
            }
        }
        if (channel.equals("ironsource") && IronSourceAdManager.getInstance().isAdReady(1)) {
            IronSourceAdManager.getInstance().showRewardedVideo();
            return true;
        }
        if (channel.equals("vungle") && VungleAdManager.getInstance().isAdReady(1)) {
            VungleAdManager.getInstance().playVideoAd();
            return true;
        }
        if (channel.equals("applovin") && AppLovinAds.getInstance().isAdReady(1)) {
            AppLovinAds.getInstance().showRewarded();
            return true;
        }
        if (channel.equals("pangle") && PangleAds.getInstance().isAdReady(1)) {
            PangleAds.getInstance().showReward(mContext);
            return true;
        }

        Logger.logTrace("VideoShowFail " + channel);
        return false;
    }

    /**
     * Example: with "unity,admob", if no unity placement is ready tryShowFullAd returns false and
     * admob is tried next; the first true ends the loop. A config without a comma is tried once
     * and its result is ignored.
     */
    private void showFullAdsByOrder(Activity mContext, int adPos) {
        if ("".equals(fullSortConfig)) {
            fullSortConfig = NetControlManager.getInstance().getInitConfig(mContext).getFullAdSort();
            if (fullSortConfig == null || "".equals(fullSortConfig))
                fullSortConfig = "admob";
        }
        Logger.logError("fullSort = " + fullSortConfig + " lastShowFb = " + lastShowedFacebook + " lastShowFb = " + lastShowedFacebook);

        if (fullSortConfig.contains(",")) {
            String[] channels = fullSortConfig.split(",");
            for (int i = 0; i < channels.length; i++) {
                String channel = channels[i];
                boolean isShowSuccess = tryShowFullAd(channel, mContext, adPos);
                if (isShowSuccess) {
                    Logger.logTrace("AdShowSuccess " + channel);
                    return;
                }
            }
        } else {
            tryShowFullAd(fullSortConfig, mContext, adPos);
        }
    }

    /**
     * Unlike showFullAd, there is no position or interval gate and no exception handling; falls
     * back to "admob,unity" when the config gives no order.
     */
    public void showVideoAd(Activity mContext) {
        if ("".equals(videoSortConfig)) {
            videoSortConfig = NetControlManager.getInstance().getInitConfig(mContext).getVideoAdSort();
            if (videoSortConfig == null || "".equals(videoSortConfig))
                videoSortConfig = "admob,unity";
        }
        if (videoSortConfig.contains(",")) {
            String[] channels = videoSortConfig.split(",");
            for (int i = 0; i < channels.length; i++) {
                String channel = channels[i];
                boolean isShowSuccess = tryShowVideoAd(channel, mContext);
                if (isShowSuccess) {
                    Logger.logTrace("VideoShowSuccess " + channel);
                    return;
                }
            }
        } else {
            tryShowVideoAd(videoSortConfig, mContext);
        }
    }

    /**
     * Allows a show when no click date is stored or the stored day differs from today, formatted
     * "yyyy-MM-dd" in the default time zone. On the same day the count under tag +
     * "_full_ad_click_times_key" must be below 3, so 2 allows and 3 blocks; with the empty tag the
     * key is "_full_ad_click_times_key", and a missing count reads 0.
     */
    public boolean isClickAllowed(Context context, String tag) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDay = sdf.format(new Date());

        SharedPreferences sp = context.getSharedPreferences("full_ad_click_times_file", Context.MODE_PRIVATE);
        String lastDay = sp.getString("full_ad_click_last_date_key", "");
        if ("".equals(lastDay)) {
            return true;
        }
        if (!lastDay.equals(currentDay)) {
            return true;
        } else {
            int times = sp.getInt(tag + "_full_ad_click_times_key", 0);
            return times < 3;
        }
    }

    /**
     * Writes the same "ad_close_time" key that canShowFull reads when AdSdkHolder.initialized is
     * false; commit writes synchronously.
     */
    public void recordCloseTime() {
        if (prefs == null) {
            prefs = SpeedyApplication.instance.getSharedPreferences("full_ad_close", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor et = prefs.edit();
        et.putLong("ad_close_time", System.currentTimeMillis());
        et.commit();
    }

    /**
     * Any exception from the gate or a channel is caught and dropped, so the caller never learns
     * that a show failed.
     */
    public void showFullAd(Activity mContext, int adPos) {
        try {
            boolean canShow = canShowFull(mContext, adPos);
            Logger.logTrace("showAd" + canShow);
            if (canShow) {
                showFullAdsByOrder(mContext, adPos);
            }
        } catch (Exception e) {
        }
    }
}
