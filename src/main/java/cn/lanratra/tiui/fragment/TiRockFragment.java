/*
 * Shows the "rock" items of the sticker data file in the shared effect grid.
 */
package cn.lanratra.tiui.fragment;

/**
 * The rock effects.
 */
public class TiRockFragment extends TiEffectFragment {

    public TiRockFragment() {
        super("rock");
    }
}
