/*
 * No-argument callback, onVipFunctionClick, for a click on a VIP function.
 */
package cn.lanratra.tiui.listener;

public interface OnVipFunctionClickListener {

    void onVipFunctionClick();
}
