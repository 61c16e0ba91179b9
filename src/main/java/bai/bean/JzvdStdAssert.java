/*
 * Variant of the Jzvd standard player with no progress bar, a transparent root background, and its
 * controls hidden while playing.
 */
package bai.bean;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

public class JzvdStdAssert extends JzvdStd {

    public JzvdStdAssert(Context context) {
        super(context);
    }

    public JzvdStdAssert(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        progressBar.setVisibility(GONE);
        // 0x00FFFFFF has an alpha of 0, so this white is fully transparent.
        getRootView().setBackgroundColor(0x00FFFFFF);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        bottomContainer.setVisibility(GONE);
        startButton.setVisibility(GONE);
        topContainer.setVisibility(GONE);
    }

    @Override
    public void onPrepared() {
        // Replaces the base onPrepared. Playback starts only when not preloading, but
        // onStatePlaying runs in both cases, so the UI enters the playing state even for a
        // preload.
        state = STATE_PREPARED;
        if (!preloading) {
            mediaInterface.start();
            preloading = false;
        }
        onStatePlaying();
    }
}
