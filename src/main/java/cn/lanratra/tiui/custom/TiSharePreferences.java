/*
 * Wraps the private preferences file "ti_ui". Integer entries are mirrored in an in-memory map
 * loaded at init, so slider reads never touch the file, while strings and flags are read from the
 * preferences each time. init must be called before any other instance method, since every one of
 * them uses the preferences object it creates.
 */
package cn.lanratra.tiui.custom;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lanratra.sdk.bean.TiHairEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The panels' stored state: slider values (keyed "beauty_", "filter_", "hair_", "makeup_" plus the
 * item), the picked effect of each kind ("nobar_" plus the kind), reset flags and the UI version.
 */
public class TiSharePreferences {

    /** 1 when the user is VIP: premium items apply instead of calling the VIP listener. */
    public static int vip = 0;
    /** The panel initialized last: 0 the photo editor, 1 the camera. */
    public static int renderType = 0;

    public static final String BEAUTY = "beauty_";
    public static final String NO_BAR = "nobar_";

    private static final TiSharePreferences instance = new TiSharePreferences();
    private SharedPreferences preferences;
    /**
     * Holds only integer entries; getValue reads this map alone, so an int written to the file by
     * other means is seen only after initCacheValue.
     */
    private final Map<String, Integer> values = new HashMap<>();

    public static TiSharePreferences getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Only the first call does anything, so the cache is loaded once.
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences("ti_ui", Context.MODE_PRIVATE);
            initCacheValue();
        }
    }

    /** Loads the stored slider values into memory. */
    public void initCacheValue() {
        values.clear();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getValue() instanceof Integer) values.put(entry.getKey(), (Integer) entry.getValue());
        }
    }

    public int getValue(String key, int defaultValue) {
        Integer value = values.get(key);
        return value == null ? defaultValue : value;
    }

    public void putValue(String key, int value) {
        values.put(key, value);
        // The map changes at once, while apply writes the file in the background.
        preferences.edit().putInt(key, value).apply();
    }

    /** Forgets every beauty value and returns the items that had one. */
    public List<String> resetBeauty() {
        List<String> items = new ArrayList<>();
        SharedPreferences.Editor editor = preferences.edit();
        // Iterates a copy of the keys, because removing from the map while walking its own key set
        // would throw ConcurrentModificationException. For example "beauty_smooth" is removed and
        // "smooth" is returned; all removals go out in one apply.
        for (String key : new ArrayList<>(values.keySet())) {
            if (key.startsWith(BEAUTY)) {
                values.remove(key);
                editor.remove(key);
                items.add(key.substring(BEAUTY.length()));
            }
        }
        editor.apply();
        return items;
    }

    public void setHairProgress(TiHairEnum hair, int progress) {
        // The key uses the enum constant's name, e.g. "hair_GOLD_HAIR".
        putValue("hair_" + hair.name(), progress);
    }

    public String getNoBar(String kind) {
        // Returns an empty string when nothing of that kind was picked.
        return preferences.getString(NO_BAR + kind, "");
    }

    public void putNoBar(String kind, String name) {
        preferences.edit().putString(NO_BAR + kind, name).apply();
    }

    /** Forgets the picked stickers and effects (the items without a slider). */
    public void resetNoBar() {
        SharedPreferences.Editor editor = preferences.edit();
        // Takes the keys from the file rather than the map, since these string entries are never
        // cached.
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(NO_BAR)) editor.remove(key);
        }
        editor.apply();
    }

    public String getUIVersion() {
        return preferences.getString("ui_version", "");
    }

    public void putUIVersion(String version) {
        preferences.edit().putString("ui_version", version).apply();
    }

    public void putBeautyResetEnable(boolean enable) {
        preferences.edit().putBoolean("reset_beauty_enable", enable).apply();
    }

    public void putMakeupResetEnable(boolean enable) {
        preferences.edit().putBoolean("reset_makeup_enable", enable).apply();
    }

    /** True when the beauty values were changed (reset is possible). */
    public boolean getBeautyEnable() {
        return preferences.getBoolean("reset_beauty_enable", false);
    }

    public boolean getFaceTrimEnable() {
        // Shares the beauty reset flag; no separate face trim flag is stored.
        return getBeautyEnable();
    }
}
