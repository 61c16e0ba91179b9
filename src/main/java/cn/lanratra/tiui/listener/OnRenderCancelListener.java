/*
 * Callback with one no-argument method, onCancelRender, for a cancelled render.
 */
package cn.lanratra.tiui.listener;

public interface OnRenderCancelListener {

    void onCancelRender();
}
