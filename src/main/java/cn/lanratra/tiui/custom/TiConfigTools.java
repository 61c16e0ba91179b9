/*
 * Reads the sticker data file from the app's assets on a worker thread and parses it into a
 * TiStickerConfig. The items of the requested kind then go to a callback on the main thread. The
 * parsed config is kept in the singleton, so later requests are answered at once on the caller's
 * thread. resetConfigFile or release drop it, and the next request loads the file again.
 * initTiConfigTools must run before the first request, because the worker reads the file through
 * the stored context.
 */
package cn.lanratra.tiui.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.lanratra.tiui.model.TiStickerConfig;
import cn.lanratra.tiui.model.TiStickerConfig.TiSticker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

/**
 * Loads the sticker data file shipped in assets once, off the main thread, and keeps it until
 * released.
 */
public class TiConfigTools {

    public static final String STICKER_FILE = "tiui/sticker_config.json";

    private static final TiConfigTools instance = new TiConfigTools();
    /**
     * Results are posted to the main looper, so both callbacks and the write of stickerConfig
     * happen on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private TiStickerConfig stickerConfig;

    public static TiConfigTools getInstance() {
        return instance;
    }

    public void initTiConfigTools(Context context) {
        // Keeps the application context so the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    /** The loaded config, or null before the first load. */
    public TiStickerConfig getStickerConfig() {
        return stickerConfig;
    }

    public void getStickersConfig(TiConfigCallBack<List<TiSticker>> callBack) {
        getItems(TiSticker.STICKER, callBack);
    }

    /** The items of one kind, at once when loaded, else after loading the file. */
    public void getItems(final String kind, final TiConfigCallBack<List<TiSticker>> callBack) {
        if (stickerConfig != null) {
            callBack.success(stickerConfig.getItems(kind));
            return;
        }
        // Copied before the thread starts; if initTiConfigTools was never called it is null,
        // opening the asset throws, and the request ends in fail.
        final Context appContext = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final TiStickerConfig config = load(appContext);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            stickerConfig = config;
                            callBack.success(config.getItems(kind));
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.fail(e);
                        }
                    });
                }
            }
        }, "TiConfig").start();
    }

    private static TiStickerConfig load(Context context) throws Exception {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open(STICKER_FILE)) {
            byte[] buffer = new byte[4096];
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two 4096-byte reads still decodes whole.
            for (int n; (n = in.read(buffer)) > 0; ) text.write(buffer, 0, n);
        }
        JSONObject json = new JSONObject(text.toString("UTF-8"));
        TiStickerConfig config = new TiStickerConfig();
        // Every top-level key is a kind whose value must be an array; a non-array value or an item
        // without "name" throws and fails the whole load, while a missing "hint" becomes an empty
        // string.
        for (Iterator<String> kinds = json.keys(); kinds.hasNext(); ) {
            String kind = kinds.next();
            JSONArray array = json.getJSONArray(kind);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                config.getItems(kind).add(new TiSticker(kind, item.getString("name"), item.optString("hint")));
            }
        }
        return config;
    }

    /** Drops the loaded config, so the next request reads the file again. */
    public void resetConfigFile() {
        stickerConfig = null;
    }

    public void release() {
        stickerConfig = null;
    }
}
