/*
 * Deletes the resource folder under the app's internal files directory, with everything in it.
 */
package cn.lanratra.tiui.custom;

import android.content.Context;

import java.io.File;

/**
 * Files the panels keep on the device (downloaded sticker and effect resources).
 */
public class TiFileUtil {

    public static final String RESOURCE_DIR = "tiui";

    /** Deletes the stored resource files, so they are fetched anew. */
    public static void resetFile(Context context) {
        delete(new File(context.getFilesDir(), RESOURCE_DIR));
    }

    /**
     * Children go first because a non-empty folder cannot be deleted; listFiles returns null for a
     * plain file or a missing path, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
