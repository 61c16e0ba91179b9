/*
 * Built from a layout, then init() adds a single label with the green screen title. Each call to
 * init adds another label.
 */
package cn.lanratra.tiui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanratra.tiui.R;

/**
 * The green screen editor over the beauty view; the slider sets the key strength.
 */
public class TiGreenScreenView extends LinearLayout {

    public TiGreenScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        TextView title = new TextView(getContext());
        title.setText(R.string.ti_green_screen);
        addView(title);
    }
}
