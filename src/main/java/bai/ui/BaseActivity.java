package bai.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import theme.ThemeManager;

/**
 * DESC:Activity的基类，提供一些活动的方法。
 * DESC: Base class for activities, providing common methods used in activities.
 */
public class BaseActivity extends FragmentActivity {

    protected int screenWidth = 0;   // 屏幕宽度
    protected int screenHeight = 0;   // 屏幕高度
    protected int wrapContentSize = ViewGroup.LayoutParams.WRAP_CONTENT;// 布局参数 WRAP_CONTENT
    protected int matchParentSize = ViewGroup.LayoutParams.MATCH_PARENT;// 布局参数 MATCH_PARENT
    /**
     * Same value as wrapContentSize. Subclasses use either name.
     */
    protected int wrapContentSizeAlt = ViewGroup.LayoutParams.WRAP_CONTENT;// 布局参数 WRAP_CONTENT
    protected int matchParentSizeAlt = ViewGroup.LayoutParams.MATCH_PARENT;// 布局参数 MATCH_PARENT

    /**
     * DESC：设置布局参数
     * DESC: Set layout parameters.
     *
     * @param view - 你要设置布局参数的View
     * DESC View to set the layout parameters for.
     * @param params - 筑布局参数
     * DESC Layout parameters.
     */
    protected void setViewLayoutParams(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
    }

    /**
     * DESC：通过id查找view
     * DESC: Find a view by its id.
     *
     * @param id - view的id
     * DESC ID of the view to find.
     * @return 返回查找到的view
     * DESC Found view.
     * @throws ClassCastException 如果view的类型与T不同将抛出异常
     * DESC Throws ClassCastException if the view type differs from T.
     */
    public <T extends View> T findView(int id) {
        // The cast is unchecked. After erasure a wrong type fails with ClassCastException where
        // the caller assigns the result, not here. A missing id gives null.
        return (T) findViewById(id);
    }

    /**
     * DESC：获取状态栏高度
     * DESC: Get the height of the status bar.
     *
     * @return 返回获取到的高度
     * DESC Obtained height.
     */
    protected int getStatusBarHeight() {
        // 默认高度
        // Default height
        int height = 0;

        // 通过系统资源获取状态栏高度
        // Look up the status bar height from the system resources.
        try {
            // getIdentifier returns 0 when no such resource exists, so height stays 0 on that
            // path.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                height = getResources().getDimensionPixelSize(id);
            }
        } catch (Exception ex) {
            // Any failure in the lookup also leaves the default of 0. Callers must treat 0 as
            // "unknown", not as "no status bar".
            ex.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        return height;
    }

    /**
     * DESC：缩放指定高度
     * DESC: Scale the specified height.
     *
     * @param originalHeight - 实际的高
     * DESC Actual height.
     * @return 返回缩放后的高
     * DESC Scaled height.
     */
    protected int scaleHeight(int originalHeight) {
        // Same rule as scaleWidth with 667 as the divisor: screenHeight 1334 gives
        // scaleHeight(100) = 133400 / 667 = 200. Returns 0 until onCreate has set screenHeight.
        return screenHeight * originalHeight / 667;
    }

    /**
     * DESC：缩放指定宽度
     * DESC: Scale the specified width.
     *
     * @param originalWidth - 实际的宽
     * DESC Actual width.
     * @return 返回缩放后的宽
     * DESC Scaled width.
     */
    protected int scaleWidth(int originalWidth) {
        // Integer math, multiplied before dividing, so precision is kept but the result truncates:
        // screenWidth 1080 gives scaleWidth(290) = 313200 / 375 = 835. Returns 0 until onCreate
        // has filled screenWidth.
        return screenWidth * originalWidth / 375;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exceptions and Errors below are only printed. If the metrics lookup fails, screenWidth
        // and screenHeight stay 0 and every scaleWidth and scaleHeight call yields 0.
        try {
            //设置主题
            //Set theme
            ThemeManager.getInstance().apply(this);

            // 初始化状态栏
            // Initialize the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // 获取屏幕的宽度、宽高
            // Obtain the width and height of the screen.
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            // The size must be read here, before any subclass builds its layout in its own
            // onCreate after super.onCreate.
            wm.getDefaultDisplay().getMetrics(dm);
            this.screenWidth = dm.widthPixels;
            this.screenHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }


}
