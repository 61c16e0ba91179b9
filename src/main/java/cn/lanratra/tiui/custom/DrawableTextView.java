/*
 * TextView subclass with only the XML constructor, so it can be inflated from a layout but not
 * built in code from a Context alone.
 */
package cn.lanratra.tiui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The beauty view's reset button; it shows the title of the open item.
 */
public class DrawableTextView extends TextView {

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
