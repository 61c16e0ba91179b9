/*
 * Static wrappers over JSONObject.optInt and optString.
 */
package bai.util;

import org.json.JSONObject;

/**
 * Reads a value from JSON, giving the default when the key is missing or of another type.
 */
public class JsonUtil {

    public static int getInt(JSONObject json, String key, int defaultValue) {
        // A numeric string such as "5" is converted to 5 instead of giving the default.
        return json.optInt(key, defaultValue);
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        return json.optString(key, defaultValue);
    }
}
