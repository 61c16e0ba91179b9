/*
 * Holds the interstitial, rewarded-video and reward settings read from JSON. The field defaults
 * apply until some parse supplies a value, and the getters only read the current fields.
 */
package bai.config;

import org.json.JSONObject;

/**
 * Settings from the "init_data" object of the init reply (or of assets/config/init_config).
 * A key missing from a later parse keeps the value it had.
 */
public class InitConfig {
    // Comma list of the positions where an interstitial may show; "" shows none
    private String fullAdPositions = "";
    // Seconds a new user waits after first launch before an interstitial
    private int fullAdInterval = 0;
    // Seconds between the last interstitial close and the next one
    private int fullAdCloseInterval = 0;
    // Comma lists of ad networks, tried in order
    private String fullAdSort = "";
    /**
     * Same comma-list format as fullAdSort, for rewarded-video networks.
     */
    private String videoAdSort = "";
    // Declined rewarded videos after which a free save is offered
    private int rewardThreshold = 2;

    /**
     * Each optX call falls back to the field's current value, so a later partial object overlays
     * an earlier one. For example, parsing {"full_ad_interval":30} after a full parse changes only
     * fullAdInterval, to 30. A value that optInt cannot read as a number also keeps the old value,
     * while optString writes a non-string value as its text.
     */
    public void parse(JSONObject json) {
        fullAdPositions = json.optString("full_ad_pos", fullAdPositions);
        fullAdInterval = json.optInt("full_ad_interval", fullAdInterval);
        fullAdCloseInterval = json.optInt("full_ad_close_interval", fullAdCloseInterval);
        fullAdSort = json.optString("full_ad_sort", fullAdSort);
        videoAdSort = json.optString("video_ad_sort", videoAdSort);
        rewardThreshold = json.optInt("reward_threshold", rewardThreshold);
    }

    public String getFullAdPositions() {
        return fullAdPositions;
    }

    public int getFullAdInterval() {
        return fullAdInterval;
    }

    public int getFullAdCloseInterval() {
        return fullAdCloseInterval;
    }

    public String getFullAdSort() {
        return fullAdSort;
    }

    public String getVideoAdSort() {
        return videoAdSort;
    }

    public int getRewardThreshold() {
        return rewardThreshold;
    }
}
