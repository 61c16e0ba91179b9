/*
 * JsPlayer handles onStartPlay and onRetry, and JsVideoErrorView's tap calls onRetry with its
 * status.
 */
package com.selsavex.jsplayer.listener;

/**
 * Actions from the controller that the host player handles.
 */
public interface OnVideoControlListener {
    void onBack();

    void onStartPlay();

    void onFullScreen();

    /** code is the error view's status: 1 no video info, 2 playback error, 3 not on Wi-Fi, 4 no network. */
    void onRetry(int code);
}
