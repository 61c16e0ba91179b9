/*
 * Lists the filter catalogue in display order. A category's title entry and its filters share one
 * filter mode, and the type tells titles from filters.
 */
package cn.lanratra.tiui.model;

import android.content.Context;

import cn.lanratra.tiui.R;
import cn.lanratra.tiui.adapter.TiFilterAdapter;

/**
 * Filter catalogue. Each category starts with a title entry; the filters after it carry the same
 * filter mode (the category).
 */
public enum TiBeautyFilter {
    /**
     * Title entries use the adapter's category title type, and filters use 0. A new filter takes
     * its category's mode; within a mode, entries show in declaration order.
     */
    CATEGORY_NATURAL(R.string.ti_filter_natural, 1, TiFilterAdapter.ITEM_CATEGORY_TITLE),
    NO_FILTER(R.string.ti_filter_none, 1, 0),
    SOFT_FILTER(R.string.ti_filter_soft, 1, 0),
    FRESH_FILTER(R.string.ti_filter_fresh, 1, 0),
    CATEGORY_STYLE(R.string.ti_filter_style, 2, TiFilterAdapter.ITEM_CATEGORY_TITLE),
    RETRO_FILTER(R.string.ti_filter_retro, 2, 0),
    MONO_FILTER(R.string.ti_filter_mono, 2, 0),
    WARM_FILTER(R.string.ti_filter_warm, 2, 0);

    private final int stringId;
    private final int filterMode;
    private final int type;

    TiBeautyFilter(int stringId, int filterMode, int type) {
        this.stringId = stringId;
        this.filterMode = filterMode;
        this.type = type;
    }

    public int getFilterMode() {
        return filterMode;
    }

    public int getType() {
        return type;
    }

    public String getString(Context context) {
        return context.getResources().getString(stringId);
    }
}
