/*
 * Built from a layout, then init() adds a back label whose tap posts a tagged event with no
 * payload. changeViewByRatio switches the background between the cute color and white. Both need
 * the view's resources, so they run after construction.
 */
package cn.lanratra.tiui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanratra.tiui.R;

import com.hwangjr.rxbus.RxBus;

/**
 * The makeup editor over the beauty view: its back button posts "ACTION_MAKEUP_BACK"; the slider
 * shows the makeup part picked.
 */
public class TiMakeupView extends LinearLayout {

    public TiMakeupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        TextView back = new TextView(getContext());
        back.setText(R.string.ti_back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.get().post("ACTION_MAKEUP_BACK");
            }
        });
        addView(back);
    }

    public void changeViewByRatio(boolean isCute) {
        // true picks the ti_bg_cute color resource and false picks white.
        setBackgroundColor(getResources().getColor(isCute ? R.color.ti_bg_cute : R.color.white));
    }
}
