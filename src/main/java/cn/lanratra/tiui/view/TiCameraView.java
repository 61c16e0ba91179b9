/*
 * Camera-side beauty panel: it inflates its layout, shows a tab strip over a ViewPager of four
 * pages, and switches between that page list and a detail beauty view. A caller must call init
 * before use. init stores this view in a static field, registers it with RxBus, resets stored
 * config when the saved UI version is old, and then runs initView and initData in that order,
 * because initData uses the views that initView finds. The hide and show helpers toggle the detail
 * view and the mode container, and post RxBus events for the capture button or the live/video
 * container. The static tiPsMode records the mode of the selected tab, and detaching unregisters
 * the view and releases the config tools.
 */
package cn.lanratra.tiui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.lanratra.sdk.TiSDKManager;
import cn.lanratra.tiui.R;
import cn.lanratra.tiui.adapter.FragmentPagerAdapter;
import cn.lanratra.tiui.custom.TiConfigTools;
import cn.lanratra.tiui.custom.TiFileUtil;
import cn.lanratra.tiui.custom.TiSharePreferences;
import cn.lanratra.tiui.fragment.TiCameraBeautyFragment;
import cn.lanratra.tiui.listener.OnEntitySelectListener;
import cn.lanratra.tiui.listener.OnVipFunctionClickListener;
import cn.lanratra.tiui.model.TabEntity;
import cn.lanratra.tiui.model.TiTypeEnum;

import com.flyco.tablayout.widget.SlidingTabEntityLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;

public class TiCameraView extends ConstraintLayout implements OnEntitySelectListener {

    /**
     * 功能按钮封装的集合
     */
    public static TiCameraBarView tiCameraBarView;
    /**
     * 当前正在显示的Mode
     */
    private static int tiPsMode = 10;
    /**
     * 静态引用自身，让其他类可以调用它
     */
    public static TiCameraView tiCameraView;
    /**
     * Tab entities in page order: index i is both tab i and adapter page i, so refreshData can
     * read a tab's mode by pager position.
     */
    private final ArrayList<TabEntity> tiTabs = new ArrayList<>();
    private TextView tiInteractionHint;
    private SlidingTabEntityLayout tab_layout;
    private FragmentPagerAdapter adapter;
    private TiBeautyViewCamera tiBeautyView;
    private View tiBeautyModeContainer;
    private ImageView tiBtnBack;
    private ViewPager tiViewPager;
    private Context context;
    /**
     * Decides what reappears when the detail view is hidden: false re-shows the mode container,
     * true posts SHOW_LIVE_OR_VIDEO_CONTAINER instead.
     */
    private boolean isLiveOrVideo = false;
    /**
     * Last selected tab position, starting at 0; initData refreshes to it, so the first tab is
     * selected after init.
     */
    private int selectPosition = 0;

    /**
     * 是否使用全屏效果，默认是true
     */
    public static boolean isFullRatio = true;

    /**
     * 点击会员功能的监听
     */
    public static OnVipFunctionClickListener onVipFunctionClickListener;

    public static int getTiPsMode() {
        return tiPsMode;
    }

    public TiCameraView(Context context) {
        this(context, null);
    }

    public TiCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TiCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * link the TiSDKManager with this class to help us use some method to render our beauty effect;
     */
    private TiSDKManager tiSDKManager;

    /**
     * Resets config and files when no UI version is stored or the stored one is lower than 1.5,
     * then records 1.5. For example, stored "1.4" gives 1.5 > 1.4 and a reset, while stored "1.5"
     * skips the reset.
     */
    private void checkVersion() {
        String uiVersion = TiSharePreferences.getInstance().getUIVersion();
        if (uiVersion.equals("") || Float.parseFloat("1.5") > Float.parseFloat(uiVersion)) {
            TiConfigTools.getInstance().resetConfigFile();
            TiSharePreferences.getInstance().putUIVersion("1.5");
            TiFileUtil.resetFile(getContext());
        }
    }

    /**
     * Returns true only when the detail view was visible and has just been hidden; callers can use
     * this to tell whether a back action was consumed.
     */
    private boolean hideBeautyView() {
        if (tiBeautyView != null && tiBeautyView.getVisibility() == View.VISIBLE) {
            tiBeautyView.setVisibility(View.GONE);
            if (isLiveOrVideo) {
                RxBus.get().post("SHOW_LIVE_OR_VIDEO_CONTAINER", true);
            } else {
                tiBeautyModeContainer.setVisibility(VISIBLE);
            }
            return true;
        }
        return false;
    }

    /**
     * When isPost is true, hiding the container also posts CONTROL_BTN_CAPTURE with true;
     * showBeautyView passes false so no event is posted.
     */
    private boolean hideModeContainer(boolean isPost) {
        if (tiBeautyModeContainer != null && tiBeautyModeContainer.getVisibility() == View.VISIBLE) {
            tiBeautyModeContainer.setVisibility(View.GONE);
            if (isPost) RxBus.get().post("CONTROL_BTN_CAPTURE", true);
            return true;
        }
        return false;
    }

    /**
     * Must run after initView, because every view used here is found there. The context must be a
     * FragmentActivity for the cast that gets the fragment manager.
     */
    private void initData() {
        TiSharePreferences.getInstance().initCacheValue();
        tiBtnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideModeContainer(true);
            }
        });

        tab_layout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                TabEntity tabEntity = tiTabs.get(position);
                selectPosition = position;
                // Selecting a tab closes the makeup and detail views and shows the pager at the
                // matching page.
                tiBeautyView.hideMakeupView();
                tiViewPager.setVisibility(VISIBLE);
                tiBeautyView.setVisibility(View.GONE);
                tiViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }

        });
        // Cleared first so that a repeated init does not duplicate the tabs.
        tiTabs.clear();
        tiTabs.add(TiTypeEnum.CameraBeauty.getTabEntity());
        tiTabs.add(TiTypeEnum.CameraFilter.getTabEntity());
        tiTabs.add(TiTypeEnum.CameraMakeup.getTabEntity());
        tiTabs.add(TiTypeEnum.CameraSticker.getTabEntity());
        adapter = new FragmentPagerAdapter<>(((FragmentActivity) context).getSupportFragmentManager());
        adapter.clearFragment();
        for (int i = 0; i < tiTabs.size(); i++) {
            TabEntity tabEntity = tiTabs.get(i);
            // A tab with no fragment of its own gets a TiCameraBeautyFragment, so the page count
            // always equals the tab count.
            if (tabEntity.getLazyFragment() == null) {
                adapter.addFragment(new TiCameraBeautyFragment());
            } else {
                adapter.addFragment(tabEntity.getLazyFragment());
            }
        }
        tiViewPager.setAdapter(adapter);
        tab_layout.setViewPager(tiViewPager, tiTabs);
        // On the first run selectPosition is 0, so this sets tiPsMode from the first tab and syncs
        // the strip and the pager to it.
        refreshData(selectPosition);
        tiCameraBarView.hideSeekBar();
    }

    private void initView() {
        // Render type 1 marks camera rendering; TiPhotoShopView sets 0 for its own flow.
        TiSharePreferences.renderType = 1;
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ti_camera_view, this);
        tiBeautyView = findViewById(R.id.tiBeautyView);
        tiBeautyModeContainer = findViewById(R.id.tiBeautyModeContainer);
        tiBtnBack = findViewById(R.id.btn_back);
        tiInteractionHint = findViewById(R.id.interaction_hint);
        tiViewPager = findViewById(R.id.ti_viewPager);
        tab_layout = findViewById(R.id.tab_layout);
        tiCameraBarView = findViewById(R.id.tiCameraBarView);
        // tiSDKManager is already set by init at this point, and the static tiCameraBarView is
        // assigned just above, before both inits use it.
        tiCameraBarView.init(tiSDKManager);

        tiBeautyView.init(tiSDKManager, context, tiCameraBarView);
    }

    public static void setOnVipFunctionClickListener(OnVipFunctionClickListener onVipFunctionClickListener) {
        TiCameraView.onVipFunctionClickListener = onVipFunctionClickListener;
    }

    /**
     * 外部初始化的接口，内部使用 TiSDKManager 单例
     */
    public TiCameraView init(TiSDKManager tiSDKManager) {
        // The parameter is ignored; the singleton manager is used instead.
        this.tiSDKManager = TiSDKManager.getInstance();
        // assign this class's static field itself for being used by some listener;
        tiCameraView = this;
        TiSharePreferences.getInstance().init(getContext());
        // start to use RxBus match tag to call those the same tag function to do something;
        RxBus.get().register(this);
        TiConfigTools.getInstance().initTiConfigTools(getContext());
        checkVersion();
        initView();
        initData();
        return this;
    }

    /**
     * Runs on the main thread for each ACTION_HIDE_MODE_CONTAINER post. The Boolean is ignored; it
     * only hides the detail view and restores either the container or the live/video container.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("ACTION_HIDE_MODE_CONTAINER")})
    public void onBeautyViewBackClick(Boolean close) {
        hideBeautyView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TiConfigTools.getInstance().release();
        Log.e("TiPanlayout:", "解除绑定");
        RxBus.get().unregister(this);
    }

    @Override
    public void onEntitySelect(int tiModeState, int titleId, int subTiModeState) {
        // Mode 10 with sub mode 12 or 10 only switches the camera bar's selection and opens no
        // detail view. Mode 10 with any other sub mode does nothing, and every other mode hides
        // the seek bar and opens the detail view.
        if (tiModeState == 10) {
            if (subTiModeState == 12) {
                tiCameraBarView.selectFaceTrim();
            } else if (subTiModeState == 10) {
                tiCameraBarView.selectBeauty();
            }
        } else {
            tiCameraBarView.hideSeekBar();
            showBeautyView(tiModeState, titleId, subTiModeState);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshData(int position) {

        // position must lie in 0..3 (the four tabs). The mode is stored before the strip and pager
        // move.
        setTiPsMode(tiTabs.get(position).getTiModeState());
        tab_layout.setCurrentTab(position);
        tiViewPager.setCurrentItem(position);
    }

    public static void setTiPsMode(int tiModeState) {
        tiPsMode = tiModeState;
    }

    public void setLiveOrVideo(boolean isLiveOrVideo) {
        this.isLiveOrVideo = isLiveOrVideo;
    }

    public void showBeautyView(int tiModeState, int titleTextId, int subMode) {
        // The detail view is refreshed before it is made visible. The container is hidden without
        // posting the capture event.
        tiBeautyView.refreshData(tiModeState, false, subMode, titleTextId);
        if (tiBeautyView != null && tiBeautyView.getVisibility() == View.GONE) {
            tiBeautyView.setVisibility(View.VISIBLE);
        }
        hideModeContainer(false);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("ACTION_SHOW_INTERACTION"), @Tag("ACTION_SHOW_GESTURE")})
    public void showHint(String msg) {
        // TextUtils.isEmpty treats null and "" alike, so either value hides the hint.
        tiInteractionHint.setVisibility(TextUtils.isEmpty(msg) ? GONE : VISIBLE);
        tiInteractionHint.setText(msg);
    }

    /**
     * The order matters: when isLiveOrVideo is false, hideBeautyView re-shows the mode container,
     * then hideModeContainer(true) hides it again and posts CONTROL_BTN_CAPTURE, so everything
     * ends up closed.
     */
    public void hideAllVisibleViews() {
        tiBeautyView.hideMakeupView();
        hideBeautyView();
        hideModeContainer(true);
    }

}
