/*
 * JsPlayer subclasses this and overrides only onStartPlay and onRetry, so onBack and onFullScreen
 * do nothing there.
 */
package com.selsavex.jsplayer.listener;

/**
 * Empty OnVideoControlListener, so callers override only what they need.
 */
public class SimpleOnVideoControlListener implements OnVideoControlListener {
    @Override
    public void onBack() {
    }

    @Override
    public void onStartPlay() {
    }

    @Override
    public void onFullScreen() {
    }

    @Override
    public void onRetry(int code) {
    }
}
