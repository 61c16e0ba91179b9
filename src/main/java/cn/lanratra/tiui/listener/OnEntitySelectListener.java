package cn.lanratra.tiui.listener;

/**
 * Reports a selection as mode, title and sub-mode, in this order.
 */
public interface OnEntitySelectListener {

    void onEntitySelect(int tiMode, int titleId, int tiSubMode);
}
