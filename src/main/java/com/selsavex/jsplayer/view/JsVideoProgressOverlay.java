/*
 * Keeps the state of a drag-seek, a maximum, a start position and a delta, all -1 until set, and
 * clamps their sum into range in getTargetProgress. reset restores the -1 values and hides the
 * view.
 */
package com.selsavex.jsplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavex.jsplayer.R;

public class JsVideoProgressOverlay extends FrameLayout {
    private int maxProgress = -1;
    private int seekStart = -1;
    private int seekDelta = -1;

    /**
     * Inflates the overlay layout into this view; every constructor calls it.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_overlay_progress, this);
        ImageView iconView = findViewById(R.id.iv_seek_direction);
        TextView progressView = findViewById(R.id.tv_seek_current_progress);
        TextView durationView = findViewById(R.id.tv_seek_duration);

    }


    public void reset() {
        maxProgress = -1;
        seekStart = -1;
        seekDelta = -1;
        setVisibility(GONE);
    }


    /**
     * Returns -1 until a maximum is set. Example: maximum 60000, start 55000, delta 8000 gives
     * 63000, clamped to 60000; a delta of -70000 gives 0.
     */
    public int getTargetProgress() {
        if (maxProgress == -1) return -1;

        int target = seekStart + seekDelta;
        if (target <= 0) target = 0;
        if (target >= maxProgress) target = maxProgress;
        return target;
    }

    public JsVideoProgressOverlay(Context context) {
        super(context);
        initView();
    }

    public JsVideoProgressOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JsVideoProgressOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
