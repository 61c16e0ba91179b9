/*
 * Singleton that reads a whole text file from the APK assets as UTF-8.
 */
package bai.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the bundled config files in assets.
 */
public class AssetConfigLoader {
    private static AssetConfigLoader instance;

    /**
     * Not synchronized; the class holds no state, so any instance behaves the same.
     */
    public static AssetConfigLoader getInstance() {
        if (instance == null) {
            instance = new AssetConfigLoader();
        }
        return instance;
    }

    // The whole file as text, or "" when it cannot be read
    public String readAsset(Context context, String path) {
        try {
            InputStream in = context.getAssets().open(path);
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                data.write(buf, 0, n);
            }
            in.close();
            return data.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, such as a missing asset, also prints the stack trace; an empty file and
            // a missing one both give "".
            e.printStackTrace();
            return "";
        }
    }
}
