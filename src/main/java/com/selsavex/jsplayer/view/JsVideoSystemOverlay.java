/*
 * Shows a titled icon and progress bar for a brightness or volume change. It is hidden from
 * construction until showOverlay sets the type, maximum and current value, and hide() hides it
 * again.
 */
package com.selsavex.jsplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsavex.jsplayer.R;

public class JsVideoSystemOverlay extends FrameLayout {

    private TextView titleView;
    private ImageView iconView;
    private ProgressBar progressBar;

    public JsVideoSystemOverlay(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.video_overlay_system,this);
        titleView = findViewById(R.id.system_ui_title);
        iconView = findViewById(R.id.system_ui_image);
        progressBar = findViewById(R.id.system_ui_seek_bar);
        hide();
    }

    public void hide(){
        setVisibility(GONE);
    }

    /**
     * For volume a progress of 0 picks the muted icon. The maximum is set before the progress, so
     * a ProgressBar does not clamp the new value against the old maximum.
     */
    public void showOverlay(OverlayType type, int max, int progress) {
        if(type==OverlayType.BRIGHTNESS){
            titleView.setText("亮度");
            iconView.setImageResource(R.drawable.system_ui_brightness);
        }else if(type==OverlayType.VOLUME){
            titleView.setText("音量");
            iconView.setImageResource(progress==0? R.drawable.system_ui_no_volume:R.drawable.system_ui_volume);
        }
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        setVisibility(VISIBLE);
    }

    public JsVideoSystemOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JsVideoSystemOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Selects the title and icon that showOverlay displays.
     */
    public enum OverlayType {
        VOLUME,
        BRIGHTNESS
    }

}
