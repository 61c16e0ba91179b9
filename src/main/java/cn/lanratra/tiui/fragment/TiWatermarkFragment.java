/*
 * Shows the "watermark" items of the sticker data file in the shared effect grid.
 */
package cn.lanratra.tiui.fragment;

/**
 * The watermark effects.
 */
public class TiWatermarkFragment extends TiEffectFragment {

    public TiWatermarkFragment() {
        super("watermark");
    }
}
