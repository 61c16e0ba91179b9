/*
 * Shows the "interaction" items of the sticker data file in the shared effect grid.
 */
package cn.lanratra.tiui.fragment;

/**
 * The interaction effects.
 */
public class TiInteractionFragment extends TiEffectFragment {

    public TiInteractionFragment() {
        super("interaction");
    }
}
