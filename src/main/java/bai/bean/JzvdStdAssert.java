package bai.bean;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * JzvdStd variant that hides several controls and clears the root view's background.
 */
public class JzvdStdAssert extends JzvdStd {

    public JzvdStdAssert(Context context) {
        super(context);
    }

    public JzvdStdAssert(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void o(Context context) {
        super.o(context);
        l.setVisibility(GONE);
        // 0x00FFFFFF has alpha 0, so the background is fully transparent.
        getRootView().setBackgroundColor(0x00FFFFFF);
    }

    @Override
    public void p() {
        super.p();
        l0.setVisibility(GONE);
        k.setVisibility(GONE);
        q0.setVisibility(GONE);
    }

    @Override
    public void s() {
        a = 4;
        if (!w_2) {
            g.start();
            w_2 = false;
        }
        z();
    }
}
