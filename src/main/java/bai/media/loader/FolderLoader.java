/*
 * Makes one pass over the device's image store and builds one LocalMediaFolder per bucket name,
 * adding each image to its folder in result order. The returned list is a fresh list of the
 * folders, so the first folder is the one holding the most recent image.
 */
package bai.media.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import bai.picture.entity.LocalMedia;
import bai.picture.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the images in MediaStore, newest first, grouped by folder. Blocking: call it off the UI
 * thread.
 */
public class FolderLoader {
    private final Context context;

    public FolderLoader(Context context) {
        this.context = context;
    }

    public List<LocalMediaFolder> loadFolders() {
        // LinkedHashMap keeps the order in which buckets are first met, so folders are ordered by
        // their newest image.
        Map<String, LocalMediaFolder> folders = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // try-with-resources closes the cursor; a null cursor is skipped at close and the while
        // check, so it gives an empty list.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Columns are read by index in the order of the columns array: 2 is the bucket
                // name, 0 the path, 1 the display name. A null bucket name is a valid map key, so
                // all such images share one folder named null.
                String bucket = cursor.getString(2);
                LocalMediaFolder folder = folders.get(bucket);
                if (folder == null) {
                    folder = new LocalMediaFolder(bucket);
                    folders.put(bucket, folder);
                }
                folder.getImages().add(new LocalMedia(cursor.getString(0), cursor.getString(1)));
            }
        }
        return new ArrayList<>(folders.values());
    }
}
