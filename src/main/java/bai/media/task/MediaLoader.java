/*
 * Runs Callback.loadInBackground on a new thread and then delivers its result through the main
 * Looper, so onResult runs on the UI thread and may touch views.
 */
package bai.media.task;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs a load on a background thread and hands its result to the UI thread.
 */
public class MediaLoader {
    public interface Callback<T> {
        T loadInBackground();

        void onResult(T data);
    }

    public static <T> void load(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // A new thread for every call; if loadInBackground throws, that thread ends and onResult
        // is never called.
        new Thread(() -> {
            final T data = callback.loadInBackground();
            main.post(() -> callback.onResult(data));
        }).start();
    }

    /**
     * This loader shows no dialog of its own, so there is none to give.
     */
    public static Dialog getLoadingDialog() {
        return null;
    }

    /**
     * Does nothing for null or an already hidden dialog, so the null from getLoadingDialog can be
     * passed straight in.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
