/*
 * Photo-editing beauty panel: eight tabs drive a ViewPager fed from mFragments through a private
 * adapter, and some tabs open a detail beauty view instead of a page. init(manager, listener)
 * stores both, publishes the view statically and registers with RxBus, then runs initView and
 * initData, in that order. Static tiPsMode and tiSubMode hold the current mode and sub mode, and
 * getUIState combines them. RxBus events handle back presses, which hide the detail view and
 * restore the selected tab, and hair picks, which either clear hair or open the detail view.
 */
package cn.lanratra.tiui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.lanratra.sdk.TiSDKManager;
import cn.lanratra.sdk.bean.TiHairEnum;
import cn.lanratra.tiui.R;
import cn.lanratra.tiui.adapter.FragmentPagerAdapter;
import cn.lanratra.tiui.custom.TiSharePreferences;
import cn.lanratra.tiui.fragment.TiBeautyFragment;
import cn.lanratra.tiui.listener.OnEntitySelectListener;
import cn.lanratra.tiui.listener.OnVipFunctionClickListener;
import cn.lanratra.tiui.model.TabEntity;
import cn.lanratra.tiui.model.TiHair;
import cn.lanratra.tiui.model.TiTypeEnum;

import com.flyco.tablayout.widget.SlidingTabEntityLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class TiPhotoShopView extends ConstraintLayout implements OnEntitySelectListener {

    public static TiPhotoShopView tiPhotoShopView;
    /**
     * Converts 63dp to pixels with the system density; the +0.5f is a rounding offset. At density
     * 2 this gives 126.5, and BORDER_BOTTOM gives 228*2+0.5 = 456.5.
     */
    private final float BORDER_TOP = 63 * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    private final float BORDER_BOTTOM = 228 * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    private final ArrayList<TabEntity> tiTabs = new ArrayList<>();
    public Context context;
    /**
     * 当前选中的Tab位置
     */
    private int selectPosition = 1;
    /**
     * 当前正在显示的Mode与Sub_Mode
     */
    private static int tiPsMode = 10, tiSubMode = 1;
    private SlidingTabEntityLayout tab_layout;
    private IndicatorViewPager.IndicatorFragmentPagerAdapter mFragmentManager;
    private ViewPager tiViewPager;
    private IndicatorViewPager mIndicatorViewPager;
    /**
     * Optional outside listener; it is told about each tab selection before this view reacts.
     */
    private com.flyco.tablayout.listener.OnTabSelectListener onTabSelectListener;
    private TiBeautyViewNew tiBeautyViewNew;

    /**
     * link the main class's TiSDKManager with this class to help us use some method to render our beauty effect;
     */
    private TiSDKManager tiSDKManager;
    /**
     * Backing list for MyPagerAdapter, filled in tiTabs order so that page i belongs to tab i.
     */
    private ArrayList<LazyFragment> mFragments = new ArrayList<>();

    /**
     * 点击会员功能的监听
     */
    public static OnVipFunctionClickListener onVipFunctionClickListener;

    public TiPhotoShopView(Context context) {
        this(context, null);
    }

    public TiPhotoShopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TiPhotoShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public static int getTiPsMode() {
        return tiPsMode;
    }

    /**
     * True only strictly between the borders. At density 2, y = 126.5 returns false and y = 200
     * returns true.
     */
    private boolean canMoveLegZone(float y) {
        return y > BORDER_TOP && y < BORDER_BOTTOM;
    }

    private void chooseBeauty() {
        setTiSubMode(11);
    }

    private void chooseFaceShape() {
    }

    private void chooseFaceTrim() {
        setTiSubMode(12);
    }

    private void chooseQuickBeauty() {
        setTiSubMode(1);
    }

    public static int getTiSubMode() {
        return tiSubMode;
    }

    /**
     * Bitwise OR of mode and sub mode. For example, mode 10 (1010) with sub 1 gives 11, and with
     * sub 12 (1100) gives 14.
     */
    public static int getUIState() {
        return TiPhotoShopView.getTiPsMode() | TiPhotoShopView.getTiSubMode();
    }

    /**
     * Returns true only when the detail view was open. Hiding it brings the pager back so that a
     * page stays on screen.
     */
    private boolean hideBeautyView() {
        if (tiBeautyViewNew != null && tiBeautyViewNew.getVisibility() == View.VISIBLE) {
            tiBeautyViewNew.setVisibility(View.GONE);
            tiViewPager.setVisibility(VISIBLE);
            return true;
        }
        return false;
    }

    private void initData() {
        TiSharePreferences.renderType = 0;
        tab_layout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (onTabSelectListener != null)
                    onTabSelectListener.onTabSelect(position);
                TabEntity tabEntity = tiTabs.get(position);
                // Tabs with mode 30 or 1 open the detail view and leave selectPosition unchanged,
                // so a later back press restores the previous page. Mode 40 and all other modes
                // show a page and record its position; only the mode-40 branch leaves the makeup
                // view as it is.
                if (tabEntity.getTiModeState() == 30) {
                    showBeautyView(tabEntity.tiModeState, tabEntity.titleId, 30);
                    tiBeautyViewNew.hideMakeupView();
                } else if (tabEntity.getTiModeState() == 40) {
                    selectPosition = position;
                    tiViewPager.setVisibility(VISIBLE);
                    tiBeautyViewNew.setVisibility(View.GONE);
                    tiViewPager.setCurrentItem(position);
                } else if (tabEntity.getTiModeState() == 1) {
                    showBeautyView(tabEntity.tiModeState, tabEntity.titleId, 0);
                    tiBeautyViewNew.hideMakeupView();
                } else {
                    selectPosition = position;
                    tiBeautyViewNew.hideMakeupView();
                    tiViewPager.setVisibility(VISIBLE);
                    tiBeautyViewNew.setVisibility(View.GONE);
                    tiViewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }

        });


        // Both lists are cleared so that a repeated init rebuilds them without duplicates.
        tiTabs.clear();
        tiTabs.add(TiTypeEnum.QuickBeauty.getTabEntity());
        tiTabs.add(TiTypeEnum.Beauty.getTabEntity());
        tiTabs.add(TiTypeEnum.FaceTrim.getTabEntity());
        tiTabs.add(TiTypeEnum.Filter.getTabEntity());
        tiTabs.add(TiTypeEnum.Makeup.getTabEntity());
        tiTabs.add(TiTypeEnum.HAIR.getTabEntity());
        tiTabs.add(TiTypeEnum.Sticker.getTabEntity());
        tiTabs.add(TiTypeEnum.Effect.getTabEntity());
        mFragments.clear();
        for (int i = 0; i < tiTabs.size(); i++) {
            TabEntity tabEntity = tiTabs.get(i);
            // A tab without its own fragment gets a TiBeautyFragment, keeping mFragments the same
            // size as tiTabs.
            if (tabEntity.getLazyFragment() == null) {
                mFragments.add(new TiBeautyFragment());
            } else {
                mFragments.add(tabEntity.getLazyFragment());
            }
        }
        Log.i("mFragments", "mFragments " + mFragments.size());
        // The context must be a FragmentActivity for this cast.
        tiViewPager.setAdapter(new MyPagerAdapter(((FragmentActivity) context).getSupportFragmentManager()));
        tab_layout.setViewPager(tiViewPager, tiTabs);
        refreshData(selectPosition);
    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.layout_ti_photoshop, this);
        tiViewPager = findViewById(R.id.ti_viewPager);
        tab_layout = findViewById(R.id.tab_layout);
        tiBeautyViewNew = findViewById(R.id.ti_beauty_view_new);
        // tiSDKManager was assigned in init before initView runs, so the detail view receives the
        // manager passed by the caller.
        tiBeautyViewNew.init(tiSDKManager, context);
    }

    public static void setOnVipFunctionClickListener(OnVipFunctionClickListener onVipFunctionClickListener) {
        TiPhotoShopView.onVipFunctionClickListener = onVipFunctionClickListener;
    }

    public static void setTiPsMode(int psMode) {
        tiPsMode = psMode;
    }

    public static void setTiSubMode(int subMode) {
        tiSubMode = subMode;
    }

    private boolean showBeautyView(int tiStateMode, int titleTextId, int subMode) {
        // Acts only while the detail view is GONE. If it is already open, refreshData is not
        // called and false is returned, so the open view keeps its current content.
        if (tiBeautyViewNew != null && tiBeautyViewNew.getVisibility() == View.GONE) {
            tiViewPager.setVisibility(GONE);
            tiBeautyViewNew.setVisibility(View.VISIBLE);
            tiBeautyViewNew.refreshData(tiStateMode, false, subMode, titleTextId);
            return true;
        }
        return false;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * The manager is stored before initView because initView hands it to the detail view.
     */
    public TiPhotoShopView init(TiSDKManager manager, com.flyco.tablayout.listener.OnTabSelectListener tabSelectListener) {
        this.tiSDKManager = manager;

        this.onTabSelectListener = tabSelectListener;
        // assign this class's static field itself for being used by some listener;
        tiPhotoShopView = this;
        // start to use RxBus match tag to call those the same tag function to do something;
        RxBus.get().register(this);
        TiSharePreferences.getInstance().init(getContext());
        initView();
        initData();
        return this;
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("ACTION_HIDE_MODE_CONTAINER")})
    public void onBeautyViewBackClick(Boolean close) {
        // The tab is restored only when a detail view was actually closed; refreshData then resets
        // tiPsMode to that tab's mode.
        if (hideBeautyView()) {
            refreshData(selectPosition);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the static VIP listener and stops bus delivery once the view leaves the window.
        onVipFunctionClickListener = null;
        RxBus.get().unregister(this);
    }

    @Override
    public void onEntitySelect(int tiModeState, int titleId, int subTiModeState) {
        // Every entity selection opens the detail view with the given mode, title and sub mode.
        showBeautyView(tiModeState, titleId, subTiModeState);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("ACTION_HAIR")})
    public void onHairClick(TiHair tiHair) {
        TiHairEnum tiHairEnum = tiHair.getHairEnum();
        // NO_HAIR removes hair at strength 0 and saves progress 0. Any other hair opens the detail
        // view in mode 128, titled with the hair's string id.
        if (tiHairEnum == TiHairEnum.NO_HAIR){
            tiSDKManager.setHair(tiHairEnum,0);
            TiSharePreferences.getInstance().setHairProgress(tiHairEnum, 0);
        }else {
            showBeautyView(128, tiHair.getStringId(), 0);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshData(int position) {
        // position must lie in 0..7 (the eight tabs).
        setTiPsMode(tiTabs.get(position).getTiModeState());
        tab_layout.setCurrentTab(position);
        tiViewPager.setCurrentItem(position);
    }

    public void resetChange() {
        tiBeautyViewNew.resetBarChange();
    }

    /**
     * Serves pages straight from mFragments, so its count is that list's size.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public LazyFragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

}
