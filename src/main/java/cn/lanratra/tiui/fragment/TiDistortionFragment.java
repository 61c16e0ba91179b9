/*
 * Shows the "distortion" items of the sticker data file in the shared effect grid.
 */
package cn.lanratra.tiui.fragment;

/**
 * The distortion effects.
 */
public class TiDistortionFragment extends TiEffectFragment {

    public TiDistortionFragment() {
        super("distortion");
    }
}
