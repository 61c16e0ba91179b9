package cn.lanratra.tiui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import bai.ui.home.render.camera.GLSurfaceViewCameraActivity;

import cn.lanratra.sdk.TiSDKManager;
import cn.lanratra.tiui.custom.TiSharePreferences;
import cn.lanratra.tiui.view.TiPhotoShopView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TiPanelsTest {

    private final List<String> sdkCalls = new ArrayList<>();
    private final TiSDKManager sdk = new TiSDKManager() {
        @Override
        public void setFilter(String filter, int value) {
            sdkCalls.add(filter + "=" + value);
        }
    };
    private ActivityController<?> controller;
    private int vipCalls;

    public static class RenderListener {
        public int renders;

        @Subscribe(tags = {@Tag("ACTION_RENDER_PHOTO")})
        public void render(Boolean show) {
            renders++;
        }
    }

    @After
    public void tearDown() {
        TiSharePreferences.vip = 0;
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The list on a pager's page. */
    private static RecyclerView list(ViewPager pager, int page) {
        View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        return view == null ? null : view.findViewById(R.id.tiRecyclerView);
    }

    private static View item(ViewPager pager, int page, int position) {
        return list(pager, page).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The photo editor's panel in a bare activity, with the VIP listener counting calls. */
    private TiPhotoShopView photoPanel() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        TiPhotoShopView panel = new TiPhotoShopView(controller.get());
        controller.get().setContentView(panel);
        panel.init(sdk, null);
        TiPhotoShopView.setOnVipFunctionClickListener(() -> vipCalls++);
        idle();
        return panel;
    }

    private static View tab(View panel, int position) {
        return ((ViewGroup) panel.findViewById(R.id.tab_layout)).getChildAt(position);
    }

    @Test
    public void filterPickInPhotoPanelReachesSdkAndRendersPhoto() {
        TiPhotoShopView panel = photoPanel();
        RenderListener listener = new RenderListener();
        RxBus.get().register(listener);
        tab(panel, 3).performClick();
        idle();
        View beautyView = panel.findViewById(R.id.ti_beauty_view_new);
        assertEquals(View.VISIBLE, beautyView.getVisibility());
        item(beautyView.findViewById(R.id.tiViewPager), 0, 1).performClick();
        idle();
        RxBus.get().unregister(listener);
        assertEquals("[SOFT_FILTER=50]", sdkCalls.toString());
        assertEquals(1, listener.renders);
    }

    @Test
    public void cameraTabsSwitchPagesAndBackClosesSubPanel() {
        controller = Robolectric.buildActivity(GLSurfaceViewCameraActivity.class).setup();
        View panel = controller.get().findViewById(com.face.retouch.photo.editor.pro.R.id.ti_camera_view);
        panel.setVisibility(View.VISIBLE);
        idle();
        ViewPager pager = panel.findViewById(R.id.ti_viewPager);
        tab(panel, 1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        item(pager, 1, 0).performClick();
        idle();
        View subPanel = panel.findViewById(R.id.tiBeautyView);
        View modeContainer = panel.findViewById(R.id.tiBeautyModeContainer);
        assertEquals(View.VISIBLE, subPanel.getVisibility());
        assertEquals(View.GONE, modeContainer.getVisibility());
        subPanel.findViewById(R.id.btn_back).performClick();
        idle();
        assertEquals(View.GONE, subPanel.getVisibility());
        assertEquals(View.VISIBLE, modeContainer.getVisibility());
    }

    @Test
    public void lockedItemCallsVipListenerForFreeUserAndAppliesForVip() {
        TiPhotoShopView panel = photoPanel();
        View beautyView = panel.findViewById(R.id.ti_beauty_view_new);
        ViewPager pager = panel.findViewById(R.id.ti_viewPager);
        item(pager, 1, 3).performClick();
        idle();
        assertEquals(1, vipCalls);
        assertEquals(View.GONE, beautyView.getVisibility());
        TiSharePreferences.vip = 1;
        item(pager, 1, 3).performClick();
        idle();
        assertEquals(1, vipCalls);
        assertEquals(View.VISIBLE, beautyView.getVisibility());
    }

    @Test
    public void stickerListLoadsFromDataFile() throws Exception {
        TiPhotoShopView panel = photoPanel();
        ViewPager pager = panel.findViewById(R.id.ti_viewPager);
        tab(panel, 6).performClick();
        for (int i = 0; i < 100 && (list(pager, 6) == null || list(pager, 6).getAdapter() == null); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(5, list(pager, 6).getAdapter().getItemCount());
        TextView first = item(pager, 6, 1).findViewById(R.id.tiTextTV);
        assertEquals("cat_ears", first.getText().toString());
    }
}
