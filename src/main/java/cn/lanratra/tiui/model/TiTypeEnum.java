/*
 * Describes each tab by its title, its selected and unselected icons and the mode number given to
 * the panel and its page. getTabEntity turns a constant into a fresh tab entity, and lazyFragment
 * picks its page. The camera's filter, makeup and sticker tabs get a camera page, and four photo
 * editor tabs get a photo editor page of the same mode. The photo editor sticker tab gets its own
 * page, and all other tabs get null.
 */
package cn.lanratra.tiui.model;

import cn.lanratra.tiui.R;
import cn.lanratra.tiui.fragment.TiBeautyFragment;
import cn.lanratra.tiui.fragment.TiCameraBeautyFragment;
import cn.lanratra.tiui.fragment.TiStickerVFragment;

import com.shizhefei.fragment.LazyFragment;

/**
 * The panels' tabs: the camera's four (Camera*) and the photo editor's eight. A tab without a lazy
 * fragment gets the panel's beauty page.
 */
public enum TiTypeEnum {
    CameraBeauty(R.string.ti_beauty, R.drawable.ic_ti_tab_beauty_selected, R.drawable.ic_ti_tab_beauty, 10),
    CameraFilter(R.string.filter, R.drawable.ic_ti_tab_filter_selected, R.drawable.ic_ti_tab_filter, 30),
    CameraMakeup(R.string.ti_makeup, R.drawable.ic_ti_tab_makeup_selected, R.drawable.ic_ti_tab_makeup, 40),
    CameraSticker(R.string.sticker, R.drawable.ic_ti_tab_sticker_selected, R.drawable.ic_ti_tab_sticker, 20),
    QuickBeauty(R.string.quick_beauty, R.drawable.ic_ti_tab_quick_selected, R.drawable.ic_ti_tab_quick, 1),
    Beauty(R.string.ti_beauty, R.drawable.ic_ti_tab_beauty_selected, R.drawable.ic_ti_tab_beauty, 10),
    FaceTrim(R.string.ti_face_trim, R.drawable.ic_ti_tab_face_trim_selected, R.drawable.ic_ti_tab_face_trim, 12),
    Filter(R.string.filter, R.drawable.ic_ti_tab_filter_selected, R.drawable.ic_ti_tab_filter, 30),
    Makeup(R.string.ti_makeup, R.drawable.ic_ti_tab_makeup_selected, R.drawable.ic_ti_tab_makeup, 40),
    HAIR(R.string.ti_hair, R.drawable.ic_ti_tab_hair_selected, R.drawable.ic_ti_tab_hair, 128),
    Sticker(R.string.sticker, R.drawable.ic_ti_tab_sticker_selected, R.drawable.ic_ti_tab_sticker, 20),
    /**
     * Effect shares mode 20 with Sticker, so its photo editor page shows the camera sticker list.
     */
    Effect(R.string.ti_effect, R.drawable.ic_ti_tab_effect_selected, R.drawable.ic_ti_tab_effect, 20);

    private final int titleId;
    private final int selectedIcon;
    private final int unSelectedIcon;
    /**
     * The mode number passed both to the tab entity and to the page constructor.
     */
    private final int tiModeState;

    TiTypeEnum(int titleId, int selectedIcon, int unSelectedIcon, int tiModeState) {
        this.titleId = titleId;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
        this.tiModeState = tiModeState;
    }

    /** A new entity each call, so every panel gets fragments of its own. */
    public TabEntity getTabEntity() {
        return new TabEntity(titleId, selectedIcon, unSelectedIcon).setTiModeState(tiModeState).setLazyFragment(lazyFragment());
    }

    private LazyFragment lazyFragment() {
        switch (this) {
            case CameraFilter:
            case CameraMakeup:
            case CameraSticker:
                // These pages take the tab's mode, which selects their adapter.
                return new TiCameraBeautyFragment(tiModeState);
            case FaceTrim:
            case Makeup:
            case HAIR:
            case Effect:
                // The same camera page, but with picks sent to the photo editor panel; FaceTrim's
                // mode 12 falls through to its narrowed beauty list.
                return new TiBeautyFragment(tiModeState);
            case Sticker:
                return new TiStickerVFragment();
            default:
                return null;
        }
    }
}
