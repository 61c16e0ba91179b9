/*
 * Holds one tab's data: a title resource id, its selected and unselected icons, a title string,
 * the LazyFragment shown for it, a mode state and sub-title ids. The constructor sets only the
 * three ints, so the other fields stay null or 0 until set. setLazyFragment, setSubTitleIds and
 * setTiModeState return this, so they can be chained after construction, while setTitleId returns
 * void.
 */
package cn.lanratra.tiui.model;

import com.shizhefei.fragment.LazyFragment;

public class TabEntity {

    public int titleId;
    public int selectedIcon;
    public int unSelectedIcon;
    public String title;
    public LazyFragment lazyFragment;
    public int tiModeState;
    public int[] subTitleIds;

    public TabEntity(int titleId, int selectedIcon, int unSelectedIcon) {
        this.titleId = titleId;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    public LazyFragment getLazyFragment() {
        return lazyFragment;
    }

    public int[] getSubTitleIds() {
        // Returns the stored array itself, so a caller's changes to it also change this tab.
        return subTitleIds;
    }

    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    /**
     * No method here assigns title; it is set only through the public field, and is null
     * otherwise.
     */
    public String getTabTitle() {
        return title;
    }

    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }

    public int getTiModeState() {
        return tiModeState;
    }

    public int getTitleId() {
        return titleId;
    }

    public TabEntity setLazyFragment(LazyFragment lazyFragment) {
        this.lazyFragment = lazyFragment;
        return this;
    }

    public TabEntity setSubTitleIds(int[] subTitleIds) {
        this.subTitleIds = subTitleIds;
        return this;
    }

    public TabEntity setTiModeState(int state) {
        tiModeState = state;
        return this;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }
}
