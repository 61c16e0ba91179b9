/*
 * Drives a camera screen's bottom panel, which switches among beauty, filter, sticker, makeup and
 * hair panels. init stores the SDK manager, context and camera bar view, registers with RxBus,
 * inflates the layout and wires the listeners, so it must run before refreshData or any bus event.
 * refreshData takes a mode and sub-mode and either fills the ViewPager with filter pages or swaps
 * a fragment into one of two containers, then tells the bar view which seek bar to show. tiMode
 * and tiSubMode keep the current choice and steer page selection and reset handling. Bus events
 * toggle the green-screen and makeup sub-views, and detaching unregisters and clears shared state.
 */
package cn.lanratra.tiui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import cn.lanratra.sdk.TiSDKManager;
import cn.lanratra.tiui.R;
import cn.lanratra.tiui.adapter.FragmentPagerAdapter;
import cn.lanratra.tiui.adapter.TiFilterAdapter;
import cn.lanratra.tiui.custom.DrawableTextView;
import cn.lanratra.tiui.custom.TiConfigTools;
import cn.lanratra.tiui.custom.TiSharePreferences;
import cn.lanratra.tiui.fragment.TiDistortionFragment;
import cn.lanratra.tiui.fragment.TiFaceShapeFragment;
import cn.lanratra.tiui.fragment.TiFilterFragment;
import cn.lanratra.tiui.fragment.TiGiftFragment;
import cn.lanratra.tiui.fragment.TiInteractionFragment;
import cn.lanratra.tiui.fragment.TiMaskFragment;
import cn.lanratra.tiui.fragment.TiQuickBeautyFragment;
import cn.lanratra.tiui.fragment.TiRockFragment;
import cn.lanratra.tiui.fragment.TiStickerVFragment;
import cn.lanratra.tiui.fragment.TiWatermarkFragment;
import cn.lanratra.tiui.model.TiBeautyFilter;
import cn.lanratra.tiui.model.TiFaceShapeVal;
import cn.lanratra.tiui.model.TiQuickBeautyVal;
import cn.lanratra.tiui.model.TiSelectedPosition;

import com.flyco.tablayout.SlidingTabLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 底部view
 *  区分各种组件
 */
public class TiBeautyViewCamera extends LinearLayout {

    //滤镜指示器
    private SlidingTabLayout tiIndicatorView;

    //美颜，美型的返回
    private ImageView tiBtnBack;
    //滤镜，动画，特效的返回
    private View tiBtnBackCuteGroup, tiBtnBackCute;
    /**
     * tiBtnReset is made visible and given the caller's title text on every refreshData call; only
     * chooseFilter hides it.
     */
    private DrawableTextView tiBtnReset;
    /**
     * tiIndicatorContainer is hidden whenever the green-screen or makeup sub-view takes its place,
     * and shown again when they close.
     */
    private View tiBtnBottomContainer, tiIndicatorContainer;
    private LinearLayout tiBeautyLL;

    /**
     * These two sub-views replace the indicator while visible; their visibility is what
     * hideGreenScreenView and hideMakeupView test.
     */
    private TiGreenScreenView tiGreenScreenView;
    private TiMakeupView tiMakeupView;

    //底部美颜Fragment的容器
    private FrameLayout fragmentContainer1, fragmentContainer2;

    //滤镜
    private ViewPager tiViewPager;

    /**
     * Taken from the context passed to init, so that context must be a FragmentActivity or the
     * cast throws ClassCastException.
     */
    private FragmentManager fragmentManager;

    /**
     * Set only in init; every choose and reset method calls into it, so it must not be null once
     * panels are switched.
     */
    public TiCameraBarView tiBarView;
    private TiSDKManager tiSDKManager;

    //滤镜适配器
    private FragmentPagerAdapter vpAdapter;

    /**
     * Kept apart from getContext(): inflation uses getContext(), while fragment access and filter
     * titles use this one.
     */
    public Context context;
    /**
     * The three enable flags are loaded from TiSharePreferences when the matching sub-panel is
     * chosen; isFromHome is set on each refreshData.
     */
    private boolean isBeautyEnable = false, isFaceTrimEnable = false, isMakeupEnable = false, isFromHome = false;
    /**
     * Mode values tested here: 10 beauty, 30 filter, 40 makeup, plus 1, 12, 20 and 128 in
     * refreshData; sub-modes 1, 11, 12 and 15 pick the bar to restore on reset.
     */
    private int tiMode = 10, tiSubMode =1 ;//默认快速美颜
    /**
     * One shape fragment instance is reused by every chooseFaceTrim(int) call instead of being
     * created per call.
     */
    TiFaceShapeFragment tiFaceShapeFragment = new TiFaceShapeFragment();

    /**
     * None of the constructors inflate anything; the view is empty until init is called.
     */
    public TiBeautyViewCamera(Context context) {
        super(context);
    }

    public TiBeautyViewCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TiBeautyViewCamera(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TiBeautyViewCamera(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 初始化
     */
    public TiBeautyViewCamera init(TiSDKManager tiSDKManager, Context context, TiCameraBarView tiBarView) {
        // Returns this so a caller can chain init right after finding the view.
        this.tiSDKManager = tiSDKManager;
        this.context = context;
        this.tiBarView = tiBarView;
        RxBus.get().register(this);
        // initView must come before initData, because initData attaches listeners to the views
        // initView looks up.
        initView();
        initData();
        return this;
    }

    private void initView() {
        // Config tools are set up before inflation and before the makeup and green-screen views
        // are initialised.
        TiConfigTools.getInstance().initTiConfigTools(context);
        // Inflates with this as the root and attaches the children, which is why the findViewById
        // calls below search this view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ti_beauty_camera, this);
        tiBeautyLL = findViewById(R.id.tiBeautyLL);
        tiMakeupView = findViewById(R.id.tiMakeupView);
        tiMakeupView.init();
        tiGreenScreenView = findViewById(R.id.tiGreenScreenView);
        tiGreenScreenView.init();
        tiIndicatorView = findViewById(R.id.tiIndicatorView);
        tiBtnBack = findViewById(R.id.btn_back);
        tiBtnReset = findViewById(R.id.btn_reset);
        tiBtnBottomContainer = findViewById(R.id.btn_bottom_container);
        tiIndicatorContainer = findViewById(R.id.indicator_container);
        tiBtnBackCuteGroup = findViewById(R.id.btn_back_cute_group);
        tiBtnBackCute = findViewById(R.id.btn_back_cute);
        tiViewPager = findViewById(R.id.tiViewPager);
        fragmentContainer1 = findViewById(R.id.fragmentContainer1);
        fragmentContainer2 = findViewById(R.id.fragmentContainer2);
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        vpAdapter = new FragmentPagerAdapter<>( ((FragmentActivity) context).getSupportFragmentManager());
        // The adapter starts empty; chooseFilter fills it with one page per filter category.
        tiViewPager.setAdapter(vpAdapter);
    }

    /**
     * 调整样式
     * @param isCute
     */
    public void changeViewByRatio(boolean isCute) {
        if (isCute) {
            tiIndicatorContainer.setBackgroundColor(getResources().getColor(R.color.ti_bg_cute));
            tiBtnBack.setImageResource(R.drawable.ic_ti_mode_back_white);
            tiMakeupView.changeViewByRatio(true);
        } else {
            tiIndicatorContainer.setBackgroundColor(getResources().getColor(R.color.white));
            tiBtnBack.setImageResource(R.drawable.ic_ti_mode_back_white);
            tiMakeupView.changeViewByRatio(false);
        }
    }

    /**
     * Item点击事件的实现
     */
    private void initData() {
        // Setting even a null click listener makes the panel clickable, so taps on its empty area
        // are consumed instead of reaching views beneath it.
        setOnClickListener(null);
        tiBtnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //美型 美容 的返回
                RxBus.get().post("ACTION_HIDE_MODE_CONTAINER", true);
            }
        });
        // Both back buttons post the same hide event, so the caller closes the container the same
        // way from either group.
        tiBtnBackCute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //滤镜 动画 特效 的返回
                RxBus.get().post("ACTION_HIDE_MODE_CONTAINER", true);
            }
        });
        tiViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //点击viewPager之后，区分选中的状态，触发相应操作
                if (tiMode == 10) {
                    //美颜
                    switch (position) {
                        case 0:
                            chooseQuickBeauty();
                            break;
                        case 1:
                            chooseBeauty();
                            break;
                        case 2:
                            chooseFaceShape();
                            break;
                        case 3:
                            chooseFaceTrim();
                            break;
                    }
                } else if (tiMode == 30) {
                    //滤镜
                    if (position == 0) {
                        // In filter mode only the first page gets the filter seek bar; any other
                        // page hides it.
                        tiBarView.selectFilter();
                    } else {
                        tiBarView.hideSeekBar();
                    }
                } else if (tiMode == 40) {
                    //美妆
                    if (position == 0) {
                        chooseMakeup();
                    } else if (position == 1) {
                        chooseHair();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the static rock position and the preference state so a later panel starts fresh,
        // and unregisters so the bus stops calling this detached view.
        TiSelectedPosition.POSITION_ROCK = 0;
        TiSharePreferences.getInstance().resetNoBar();
        RxBus.get().unregister(this);
    }

    /**
     * 美颜、美妆参数重置
     * @param enable
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("ACTION_ENABLED_BTN_RESET")
    })
    public void setBtnResetEnabled(Boolean enable) {
        // The Boolean is unboxed here, so a null event throws NullPointerException. Only modes 10
        // and 40 react; any other mode ignores the event.
        if (enable) {
            if (tiMode == 10) {
                TiSharePreferences.getInstance().putBeautyResetEnable(true);
            } else if (tiMode == 40) {
                TiSharePreferences.getInstance().putMakeupResetEnable(true);
            }
        } else {
            // Disabling reset also restores the bar; for example with tiMode 10 and tiSubMode 15
            // it stores false, posts the beauty reset, and shows the classic face-shape progress.
            if (tiMode == 10) {
                TiSharePreferences.getInstance().putBeautyResetEnable(false);
                setBarViewProgressBeauty();
            } else if (tiMode == 40) {
                TiSharePreferences.getInstance().putMakeupResetEnable(false);
                setBarViewProgressMakeup();
            }
        }
    }

    private void setBarViewProgressBeauty() {
        // The reset event is posted before the bar is refreshed; a sub-mode not listed below, such
        // as 27 from refreshData, gets only this post.
        RxBus.get().post("ACTION_RESET_BEAUTY", true);
        switch (tiSubMode) {
            case 1:
                //快捷美颜
                tiBarView.showQuickBeautyProgressOnly(TiQuickBeautyVal.STANDARD_QUICK_BEAUTY);
                break;
            case 12:
                //美容
                tiBarView.selectFaceTrim();
                break;
            case 15:
                //美型
                tiBarView.showFaceShapeProgressOnly(TiFaceShapeVal.CLASSIC_FACE_SHAPE);
                break;
            case 11:
                //美颜
                tiBarView.selectBeauty();
                break;
        }
    }

    private void setBarViewProgressMakeup() {
        // Reselects these five makeup categories on the bar, one after another, when makeup reset
        // is turned off.
        tiBarView.selectMakeupBlusher();
        tiBarView.selectMakeupEyelash();
        tiBarView.selectMakeupEyebrow();
        tiBarView.selectMakeupEyeshadow();
        tiBarView.selectMakeupEyeline();
    }

    /**
     * 相机 --- 绿幕中返回按钮的监听
     */
    public boolean hideGreenScreenView() {
        // Returns true only when the green-screen view was visible and this call closed it; false
        // tells the caller the back press was not used here.
        boolean isEntirelyExited = false;
        if (tiGreenScreenView != null && tiGreenScreenView.getVisibility() == VISIBLE) {
            isEntirelyExited = true;
            showGreenScreenView(false);
        }
        return isEntirelyExited;
    }

    /**
     * Listens for ACTION_SHOW_GREEN_SCREEN on the main thread; a null payload throws
     * NullPointerException when unboxed.
     */
    @Subscribe(tags = {
            @Tag("ACTION_SHOW_GREEN_SCREEN")
    }, thread = EventThread.MAIN_THREAD)
    /**
     * 相机 --- 绿幕逻辑
     * 显示绿幕编辑的bar条
     */
    public void showGreenScreenView(Boolean isEnableGreen){
        // True swaps the indicator for the green-screen editor and selects its bar; false restores
        // the indicator and hides the seek bar.
        if (isEnableGreen) {
            tiIndicatorContainer.setVisibility(GONE);
            tiGreenScreenView.setVisibility(VISIBLE);
            tiBarView.selectGreenScreenEdit();
        } else {
            tiIndicatorContainer.setVisibility(VISIBLE);
            tiGreenScreenView.setVisibility(GONE);
            tiBarView.hideSeekBar();
        }
    }

    /**
     * 相机 --- 美妆的返回按钮
     */
    public boolean hideMakeupView() {
        // Same contract as hideGreenScreenView: true only if the makeup view was showing, and
        // closing is done by sending the back action through showMakeupView.
        boolean isEntirelyExited = false;
        if (tiMakeupView != null && tiMakeupView.getVisibility() == VISIBLE) {
            isEntirelyExited = true;
            showMakeupView("ACTION_MAKEUP_BACK");
        }
        return isEntirelyExited;
    }

    /**
     * With no tag, RxBus delivers String events posted under its default tag here; a null action
     * makes the string switch throw NullPointerException.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    //改变美妆的bar条
    public void showMakeupView(String action) {
        Log.i("showMakeupView", "showMakeupViewAction = " + action);
        // Each of the six category actions hides the indicator, shows the makeup view and selects
        // that category's bar; unknown actions do nothing.
        switch (action) {
            case "ACTION_BLUSHER":
                //腮红
                tiIndicatorContainer.setVisibility(GONE);
                tiMakeupView.setVisibility(VISIBLE);
                tiBarView.selectMakeupBlusher();
                break;
            case "ACTION_EYELASH":
                //睫毛
                tiIndicatorContainer.setVisibility(GONE);
                tiMakeupView.setVisibility(VISIBLE);
                tiBarView.selectMakeupEyelash();
                break;
            case "ACTION_EYEBROW":
                //眉毛
                tiIndicatorContainer.setVisibility(GONE);
                tiMakeupView.setVisibility(VISIBLE);
                tiBarView.selectMakeupEyebrow();
                break;
            case "ACTION_EYESHADOW":
                //眼影
                tiIndicatorContainer.setVisibility(GONE);
                tiMakeupView.setVisibility(VISIBLE);
                tiBarView.selectMakeupEyeshadow();
                break;
            case "ACTION_LIP_GLOSS":
                //口红
                tiIndicatorContainer.setVisibility(GONE);
                tiMakeupView.setVisibility(VISIBLE);
                tiBarView.selectMakeupLipGloss();
                break;
            case "ACTION_EYELINE":
                //眼线
                tiIndicatorContainer.setVisibility(GONE);
                tiMakeupView.setVisibility(VISIBLE);
                tiBarView.selectMakeupEyeline();
                break;
            case "ACTION_MAKEUP_BACK":
                tiIndicatorContainer.setVisibility(VISIBLE);
                tiMakeupView.setVisibility(GONE);
                tiBarView.hideSeekBar();
                break;
            default:
                break;
        }
    }

    //根据模式刷新底部视图
    public void refreshData(int mode, boolean isFromHome, int subMode, int titleTextId) {
        // tiMode takes the new mode even for 1, 12, 20 and 128, which the page listener ignores.
        // The indicator is hidden first and only the filter-category case shows it again.
        this.isFromHome = isFromHome;
        tiBtnReset.setVisibility(VISIBLE);
        tiIndicatorContainer.setVisibility(GONE);
        tiBtnReset.setText(titleTextId);
        tiMode = mode;
        if (mode == 10) {
            //美颜
            tiBeautyLL.setVisibility(GONE);
            // chooseBeauty sets tiSubMode to 11, which the from-home block below may overwrite.
            chooseBeauty();
        } else if (mode == 1) {
            tiBeautyLL.setVisibility(VISIBLE);
            tiIndicatorContainer.setVisibility(GONE);
            chooseQuickBeauty();
        } else if (mode == 12) {
            // The overload with a sub-mode decides itself whether tiBeautyLL is shown.
            chooseFaceTrim(subMode);
        } else if (mode == 30) {
            tiBeautyLL.setVisibility(VISIBLE);
            // A filter sub-mode other than 30, 60 or 61 leaves the pager and containers as they
            // were.
            if (subMode == 30) {
                tiIndicatorContainer.setVisibility(VISIBLE);
                chooseFilter();
            } else if (subMode == 60) {
                chooseFilterRock();
            } else if (subMode == 61) {
                chooseFilterDistortion();
            }
        } else if (mode == 20) {
            tiBeautyLL.setVisibility(VISIBLE);
            tiViewPager.setVisibility(GONE);
            fragmentContainer1.setVisibility(GONE);
            fragmentContainer2.setVisibility(VISIBLE);
            // Sub-modes 21 to 25 pick the sticker-style fragment; any other value commits an empty
            // transaction, so the container keeps its previous fragment.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (subMode == 21) {
                transaction.replace(R.id.fragmentContainer2, new TiStickerVFragment());
            } else if (subMode == 22) {
                transaction.replace(R.id.fragmentContainer2, new TiInteractionFragment());
            } else if (subMode == 24) {
                transaction.replace(R.id.fragmentContainer2, new TiGiftFragment());
            } else if (subMode == 23) {
                transaction.replace(R.id.fragmentContainer2, new TiMaskFragment());
            } else if (subMode == 25) {
                transaction.replace(R.id.fragmentContainer2, new TiWatermarkFragment());
            }
            transaction.commit();
            tiBarView.hideSeekBar();
        } else if (mode == 40) {
            tiBeautyLL.setVisibility(GONE);
            chooseMakeup();
        } else if (mode == 128) {
            tiBeautyLL.setVisibility(GONE);
            chooseHair();
        }

        // Runs after the mode branches so it wins; for example mode 10 with subMode 15 from home
        // ends with tiSubMode 15, not the 11 chooseBeauty set. Sub-mode 27 moves the pager to page
        // 6; ViewPager clamps an index past its last page.
        if (isFromHome && subMode != 0) {
            tiSubMode = subMode;
            if (tiSubMode == 27) {
                tiViewPager.setCurrentItem(6);
            }
        }
    }

    /**
     * Mode 20 shows the cute back group in place of the bottom button container; every other mode
     * shows the bottom container.
     */
    private void controlBtnBottomContainer(int mode) {
        if (mode == 30) {
            tiBtnBottomContainer.setVisibility(VISIBLE);
            tiBtnBackCuteGroup.setVisibility(GONE);
        } else if (mode == 20) {
            tiBtnBottomContainer.setVisibility(GONE);
            tiBtnBackCuteGroup.setVisibility(VISIBLE);
        } else {
            tiBtnBottomContainer.setVisibility(VISIBLE);
            tiBtnBackCuteGroup.setVisibility(GONE);
        }
    }

    /**
     * 美发
     */
    private void chooseHair() {
        tiBarView.selectHair();
    }

    /**
     * Each call commits a new fragment into the first container, replacing whatever was there, and
     * hides the seek bar.
     */
    private void chooseFilterRock() {
        tiViewPager.setVisibility(GONE);
        fragmentContainer1.setVisibility(VISIBLE);
        fragmentContainer2.setVisibility(GONE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragmentContainer1, new TiRockFragment());
        transaction.commit();
        tiBarView.hideSeekBar();
    }

    private void chooseFilterDistortion() {
        tiViewPager.setVisibility(GONE);
        fragmentContainer1.setVisibility(VISIBLE);
        fragmentContainer2.setVisibility(GONE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragmentContainer1, new TiDistortionFragment());
        transaction.commit();
        tiBarView.hideSeekBar();
    }

    /**
     * Rebuilds the filter pager: only category-title entries become pages, in enum declaration
     * order; for example three title entries give three pages and three tab titles.
     */
    private void chooseFilter() {
        tiBtnReset.setVisibility(GONE);
        tiViewPager.setVisibility(VISIBLE);
        fragmentContainer1.setVisibility(GONE);
        fragmentContainer2.setVisibility(GONE);
        List<TiBeautyFilter> typeFilter;
        typeFilter = new ArrayList<>();
        List<TiBeautyFilter> filterList = Arrays.asList(TiBeautyFilter.values());
        for (int i = 0; i < filterList.size(); i++) {
            TiBeautyFilter entity = filterList.get(i);
            if (entity.getType() == TiFilterAdapter.ITEM_CATEGORY_TITLE) {
                typeFilter.add(entity);
            }
        }

        String[] titles = new String[typeFilter.size()];
        Log.i("mFragmentSet", "mFragmentSet = " + typeFilter.size());
        // Cleared first so that calling chooseFilter again does not append a second set of pages.
        vpAdapter.clearFragment();
        for (int i = 0; i < typeFilter.size(); i++) {
            TiBeautyFilter entity = typeFilter.get(i);
            vpAdapter.addFragment(new TiFilterFragment(entity.getFilterMode()));
            titles[i] = entity.getString(context);
        }
        // With no category the method returns early, leaving the indicator and filter bar as they
        // were.
        if (titles.length == 0) {
            return;
        }
        // The adapter is notified before the indicator is bound, so the tab layout sees the new
        // page count and titles.
        vpAdapter.notifyDataSetChanged();
        Log.i("viewpager", "count = " + vpAdapter.getShowFragment());
        tiIndicatorView.setViewPager(tiViewPager, titles);
        tiBarView.selectFilter();
    }

    /**
     * 美颜-美容
     * @param subMode
     */
    private void chooseFaceTrim(int subMode) {
        // Sub-modes 13 and 14 take the same path: face-trim bar with no fragment, and tiSubMode
        // recorded as 12.
        if (subMode == 13) {
            tiBeautyLL.setVisibility(GONE);
            tiSubMode = 12;
            tiBarView.selectFaceTrim();
            isFaceTrimEnable = TiSharePreferences.getInstance().getFaceTrimEnable();
        } else if (subMode == 14) {
            tiBeautyLL.setVisibility(GONE);
            tiSubMode = 12;
            tiBarView.selectFaceTrim();
            isFaceTrimEnable = TiSharePreferences.getInstance().getFaceTrimEnable();
        } else {
            // Any other sub-mode shows the shared shape fragment; 15 selects the face-shape bar,
            // everything else the face-trim bar, and tiSubMode is left unchanged.
            tiBeautyLL.setVisibility(VISIBLE);
            tiViewPager.setVisibility(GONE);
            fragmentContainer1.setVisibility(VISIBLE);
            fragmentContainer2.setVisibility(GONE);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer1, tiFaceShapeFragment);
            transaction.commit();
            // commit only schedules the transaction, so the sub-mode is set on the fragment before
            // it is attached.
            tiFaceShapeFragment.setTiSubMode(subMode);
            tiIndicatorContainer.setVisibility(GONE);
            if (subMode == 15) {
                tiBarView.selectFaceShape(false);
            } else {
                tiBarView.selectFaceTrim();
            }
        }
    }

    /**
     * 美颜-美容（翻页选中）
     */
    private void chooseFaceTrim() {
        // The page-selection variant only records the sub-mode and switches the bar; it leaves the
        // containers alone.
        tiSubMode = 12;
        tiBarView.selectFaceTrim();
        isFaceTrimEnable = TiSharePreferences.getInstance().getFaceTrimEnable();
    }

    /**
     * 美颜-美型
     */
    private void chooseFaceShape() {
        tiSubMode = 15;
        tiBarView.selectFaceShape(false);
    }

    private void chooseMakeup() {
        tiBarView.hideSeekBar();
    }

    /**
     * 美颜-快速美颜
     */
    private void chooseQuickBeauty() {
        // Each call creates a new quick-beauty fragment, so its state is not kept between
        // selections.
        tiSubMode = 1;
        tiViewPager.setVisibility(GONE);
        fragmentContainer1.setVisibility(VISIBLE);
        fragmentContainer2.setVisibility(GONE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();//声明一个事务
        transaction.replace(R.id.fragmentContainer1, new TiQuickBeautyFragment());//将Fragment容器替换为指定的Fragment
        transaction.commit();//提交事务
        tiBarView.selectQuickBeauty(false);
    }

    /**
     * 美颜-美白
     */
    private void chooseBeauty() {
        // Recording 11 makes a later reset restore the beauty bar through
        // setBarViewProgressBeauty.
        tiSubMode = 11;
        tiBarView.selectBeauty();
        isBeautyEnable = TiSharePreferences.getInstance().getBeautyEnable();
    }
}
