/*
 * Gives the beauty view its own slider: init() builds a TiCameraBarView, makes it the first child
 * and passes it to the parent's three-argument init. Three inherited handlers are declared again
 * with @Subscribe so that RxBus delivers to this class. The reset-enable flag comes from the
 * slider after a beauty value is dragged. Bare String actions come on RxBus's default tag, the
 * same stream that TiCameraBarView.onItemAction receives.
 */
package cn.lanratra.tiui.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.lanratra.sdk.TiSDKManager;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

/**
 * The photo editor's beauty view: TiBeautyViewCamera with a slider of its own on top. RxBus finds
 * only methods declared in the registered class, so the subscriptions are declared again here.
 */
public class TiBeautyViewNew extends TiBeautyViewCamera {

    public TiBeautyViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The bar must be built and given the manager before the parent's init receives it. It starts
     * hidden and becomes visible when an item is first shown. Returns this so calls can be
     * chained.
     */
    public TiBeautyViewNew init(TiSDKManager tiSDKManager, Context context) {
        TiCameraBarView barView = new TiCameraBarView(context);
        addView(barView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        barView.init(tiSDKManager);
        barView.hideSeekBar();
        init(tiSDKManager, context, barView);
        return this;
    }

    /** Puts the beauty values back to their defaults. */
    public void resetBarChange() {
        RxBus.get().post("ACTION_ENABLED_BTN_RESET", false);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("ACTION_ENABLED_BTN_RESET")})
    @Override
    public void setBtnResetEnabled(Boolean enable) {
        super.setBtnResetEnabled(enable);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("ACTION_SHOW_GREEN_SCREEN")})
    @Override
    public void showGreenScreenView(Boolean isEnableGreen) {
        super.showGreenScreenView(isEnableGreen);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    @Override
    public void showMakeupView(String action) {
        super.showMakeupView(action);
    }
}
