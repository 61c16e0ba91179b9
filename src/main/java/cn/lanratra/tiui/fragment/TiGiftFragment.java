/*
 * Shows the "gift" items of the sticker data file in the shared effect grid.
 */
package cn.lanratra.tiui.fragment;

/**
 * The gift effects.
 */
public class TiGiftFragment extends TiEffectFragment {

    public TiGiftFragment() {
        super("gift");
    }
}
