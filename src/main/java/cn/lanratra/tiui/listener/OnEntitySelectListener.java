package cn.lanratra.tiui.listener;

/**
 * Reports a selection as mode, type and sub-mode, in this order.
 */
public interface OnEntitySelectListener {

    void onEntitySelect(int tiMode, int type, int tiSubMode);
}
