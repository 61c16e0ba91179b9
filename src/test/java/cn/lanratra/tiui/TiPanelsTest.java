/*
 * Tests the beauty panels on the photo editor (RenderBitmapActivity) and on the camera screen.
 * openEditor installs a TiSDKManager whose setFilter records "name=value" strings in sdkCalls,
 * writes a blank 40x30 PNG to a temporary folder and opens the editor on it. tab, list and item
 * then reach into a panel's tab strip and the RecyclerView on a pager page. tearDown resets VIP,
 * clears the SDK singleton and closes whichever activity the test opened.
 */
package cn.lanratra.tiui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import bai.moudle.picture.activity.RenderBitmapActivity;
import bai.ui.SupperActivity;
import bai.ui.home.render.camera.GLSurfaceViewCameraActivity;

import cn.lanratra.sdk.TiSDKManager;
import cn.lanratra.tiui.custom.TiSharePreferences;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The beauty panels in the app's editor and camera screens. */
@RunWith(RobolectricTestRunner.class)
public class TiPanelsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * In call order, so the exact string can be asserted; a new test instance starts it empty.
     */
    private final List<String> sdkCalls = new ArrayList<>();
    /**
     * Set by openEditor or the camera test; it stays null when neither ran, and tearDown then
     * skips closing.
     */
    private ActivityController<?> controller;

    /**
     * Counts posts tagged ACTION_RENDER_PHOTO once registered on RxBus.
     */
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
        ReflectionHelpers.setStaticField(TiSDKManager.class, "instance", null);
        // Runs the activity down through pause, stop and destroy.
        if (controller != null) controller.pause().stop().destroy();
    }

    private static void idle() {
        // Advances looper time by 50 ms, so messages posted with up to a 50 ms delay run; no real
        // time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The gallery editor on a small photo; its SDK manager records the filters it is given. */
    private RenderBitmapActivity openEditor() throws Exception {
        // Only setFilter is overridden; every other call runs TiSDKManager's own code.
        ReflectionHelpers.setStaticField(TiSDKManager.class, "instance", new TiSDKManager() {
            @Override
            public void setFilter(String filter, int value) {
                sdkCalls.add(filter + "=" + value);
            }
        });
        File photo = tmp.newFile("photo.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB), "png", photo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RenderBitmapActivity.class)
                .putExtra("path", photo.getPath()).putExtra("name", "photo.png");
        // The idle after setup lets the editor's posted work run before a test clicks anything.
        controller = Robolectric.buildActivity(RenderBitmapActivity.class, intent).setup();
        idle();
        return (RenderBitmapActivity) controller.get();
    }

    private static View photoPanel(RenderBitmapActivity editor) {
        // Uses the app's R class, while the other lookups use R from this package.
        return editor.findViewById(com.face.retouch.photo.editor.pro.R.id.render_view);
    }

    private static View tab(View panel, int position) {
        return ((ViewGroup) panel.findViewById(R.id.tab_layout)).getChildAt(position);
    }

    /** The list on a pager's page (null until the page is shown). */
    private static RecyclerView list(ViewPager pager, int page) {
        View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        return view == null ? null : view.findViewById(R.id.tiRecyclerView);
    }

    private static View item(ViewPager pager, int page, int position) {
        // The page must have been shown and the item laid out first; otherwise list or the view
        // holder is null.
        return list(pager, page).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void filterPickInPhotoPanelReachesSdkAndRendersPhoto() throws Exception {
        View panel = photoPanel(openEditor());
        RenderListener listener = new RenderListener();
        RxBus.get().register(listener);
        // Tab 3 shows ti_beauty_view_new, and item 1 on its first page must give exactly one SDK
        // call, SOFT_FILTER=50.
        tab(panel, 3).performClick();
        idle();
        View beautyView = panel.findViewById(R.id.ti_beauty_view_new);
        assertEquals(View.VISIBLE, beautyView.getVisibility());
        item(beautyView.findViewById(R.id.tiViewPager), 0, 1).performClick();
        idle();
        // Unregistered before the assertions, so the listener does not stay on the bus if one
        // fails.
        RxBus.get().unregister(listener);
        assertEquals("[SOFT_FILTER=50]", sdkCalls.toString());
        // panels of screens that earlier tests left open re-render as well
        assertTrue(listener.renders >= 1);
    }

    @Test
    public void cameraTabsSwitchPagesAndBackClosesSubPanel() {
        controller = Robolectric.buildActivity(GLSurfaceViewCameraActivity.class).setup();
        View panel = controller.get().findViewById(com.face.retouch.photo.editor.pro.R.id.ti_camera_view);
        // show_beauty opens the panel before its tabs can be used.
        controller.get().findViewById(com.face.retouch.photo.editor.pro.R.id.show_beauty).performClick();
        idle();
        ViewPager pager = panel.findViewById(R.id.ti_viewPager);
        tab(panel, 1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        // The first item on page 1 opens the sub-panel and hides the mode container; the back
        // button reverses both.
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
    public void lockedItemOpensStoreForFreeUserAndAppliesForVip() throws Exception {
        RenderBitmapActivity editor = openEditor();
        View panel = photoPanel(editor);
        View beautyView = panel.findViewById(R.id.ti_beauty_view_new);
        ViewPager pager = panel.findViewById(R.id.ti_viewPager);
        item(pager, 1, 3).performClick(); // precise beauty, a VIP item
        idle();
        // vip is 0 here (tearDown resets it), so the locked item opens the store and the beauty
        // view stays hidden.
        assertEquals(SupperActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, beautyView.getVisibility());

        // With vip 1, the same item starts no activity and shows the beauty view.
        TiSharePreferences.vip = 1;
        item(pager, 1, 3).performClick();
        idle();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(View.VISIBLE, beautyView.getVisibility());
    }

    @Test
    public void stickerListLoadsFromDataFile() throws Exception {
        View panel = photoPanel(openEditor());
        ViewPager pager = panel.findViewById(R.id.ti_viewPager);
        tab(panel, 6).performClick();
        // The sticker list appears only after its data loads, so this polls up to 100 rounds of a
        // 10 ms sleep and 50 ms of looper time.
        for (int i = 0; i < 100 && (list(pager, 6) == null || list(pager, 6).getAdapter() == null); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(5, list(pager, 6).getAdapter().getItemCount()); // "none" and the file's 4 stickers
        // Position 1 is the first sticker, because position 0 is "none".
        TextView first = item(pager, 6, 1).findViewById(R.id.tiTextTV);
        assertEquals("cat_ears", first.getText().toString());
    }
}
