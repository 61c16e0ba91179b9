/*
 * Singleton that turns a screen's asset path into a Drawable, stripping the "assets/" prefix,
 * since AssetManager paths are relative to the assets folder.
 */
package bai.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Loads the images the screens name by path ("assets/res/..."), from the app's assets. Each call
 * decodes the file again; a missing or unreadable file gives null.
 */
public class ResourceLoader {
    private static ResourceLoader instance;

    public static ResourceLoader getInstance() {
        if (instance == null) {
            instance = new ResourceLoader();
        }
        return instance;
    }

    public Drawable loadDrawable(Context context, String path) {
        // For example "assets/res/bg.png" opens res/bg.png; a path without the prefix is used as
        // given.
        String name = path.startsWith("assets/") ? path.substring("assets/".length()) : path;
        try (InputStream in = context.getAssets().open(name)) {
            // decodeStream returns null for data that is not an image, which becomes a null
            // Drawable rather than an exception.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same result as loadDrawable.
     */
    public Drawable getAssetDrawable(Context context, String path) {
        return loadDrawable(context, path);
    }
}
