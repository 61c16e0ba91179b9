/*
 * Callback passing a mode, a path string and a type for a confirmed render.
 */
package cn.lanratra.tiui.listener;

public interface OnRenderConfirmListener {

    void onEntitySelect(int tiMode, String path, int type);
}
