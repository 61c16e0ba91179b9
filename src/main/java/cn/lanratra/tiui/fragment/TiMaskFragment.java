/*
 * Shows the "mask" items of the sticker data file in the shared effect grid.
 */
package cn.lanratra.tiui.fragment;

/**
 * The mask effects.
 */
public class TiMaskFragment extends TiEffectFragment {

    public TiMaskFragment() {
        super("mask");
    }
}
