/*
 * A translucent cover that shows a message for a status and starts hidden with status 0. showError
 * stores the status and shows the cover. A tap reports the stored status to onRetry, and JsPlayer
 * reopens the file for any status.
 */
package com.selsavex.jsplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsavex.jsplayer.listener.OnVideoControlListener;

/**
 * Covers the video with a message for a status (1 no video, 2 playback error, 3 not on Wi-Fi,
 * 4 no network); a tap hands the status to the listener's onRetry.
 */
public class JsVideoErrorView extends FrameLayout {
    /**
     * Indexed by status, so showError needs 0 to 4; a larger value throws
     * ArrayIndexOutOfBoundsException. Index 0 is the hidden state.
     */
    private static final String[] MESSAGES = {"", "No video", "The video could not be played",
            "Not on Wi-Fi, tap to play anyway", "No network"};
    private int curStatus;
    private TextView messageText;
    private OnVideoControlListener listener;

    public JsVideoErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        messageText = new TextView(getContext());
        messageText.setTextColor(Color.WHITE);
        messageText.setGravity(Gravity.CENTER);
        addView(messageText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(0xcc000000);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onRetry(curStatus);
            }
        });
        hideError();
    }

    public void setOnVideoControlListener(OnVideoControlListener listener) {
        this.listener = listener;
    }

    public void showError(int status) {
        curStatus = status;
        // Status 3 gets no retry hint, because its message already tells the user to tap.
        messageText.setText(MESSAGES[status] + (status == 3 ? "" : "\nTap to retry"));
        setVisibility(VISIBLE);
    }

    public void hideError() {
        // Status 0 is the hidden state, so getCurStatus returns 0 while no error is shown.
        curStatus = 0;
        setVisibility(GONE);
    }

    public int getCurStatus() {
        return curStatus;
    }
}
