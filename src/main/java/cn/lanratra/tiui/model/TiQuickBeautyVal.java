/*
 * Gives each quick beauty preset the label string shown for it in the list.
 */
package cn.lanratra.tiui.model;

import cn.lanratra.tiui.R;

/**
 * Quick beauty presets (one slider each), listed by TiQuickBeautyFragment.
 */
public enum TiQuickBeautyVal {
    /**
     * Presets are shown in this declaration order.
     */
    STANDARD_QUICK_BEAUTY(R.string.ti_quick_standard),
    NATURAL_QUICK_BEAUTY(R.string.ti_quick_natural),
    DELICATE_QUICK_BEAUTY(R.string.ti_quick_delicate);

    private final int stringId;

    TiQuickBeautyVal(int stringId) {
        this.stringId = stringId;
    }

    public int getStringId() {
        return stringId;
    }
}
