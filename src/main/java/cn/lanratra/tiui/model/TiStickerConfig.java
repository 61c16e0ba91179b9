/*
 * Holds the parsed sticker data file as lists of items keyed by kind; the lists are filled through
 * getItems.
 */
package cn.lanratra.tiui.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sticker data file: for each kind ("sticker", "interaction", "mask", "gift", "watermark",
 * "rock", "distortion") its items.
 */
public class TiStickerConfig {

    private final Map<String, List<TiSticker>> items = new HashMap<>();

    /**
     * Never returns null. An unknown kind gets a new empty list that is stored, so the loader can
     * add to it and later calls return the same list. Asking for any kind therefore adds an entry.
     */
    public List<TiSticker> getItems(String kind) {
        List<TiSticker> list = items.get(kind);
        if (list == null) {
            list = new ArrayList<>();
            items.put(kind, list);
        }
        return list;
    }

    public List<TiSticker> getStickers() {
        return getItems(TiSticker.STICKER);
    }

    /**
     * An immutable value: kind, name and hint are fixed at construction.
     */
    public static class TiSticker {
        public static final String STICKER = "sticker";
        /** First entry of the sticker grid: picking it removes the sticker. */
        public static final TiSticker NO_STICKER = new TiSticker(STICKER, "", "");

        private final String kind;
        private final String name;
        /** What the user must do for an interactive sticker, shown while it is on. */
        private final String hint;

        public TiSticker(String kind, String name, String hint) {
            this.kind = kind;
            this.name = name;
            this.hint = hint;
        }

        public String getKind() {
            return kind;
        }

        public String getName() {
            return name;
        }

        public String getHint() {
            return hint;
        }
    }
}
