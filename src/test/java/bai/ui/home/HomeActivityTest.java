/*
 * Tests HomeActivity under Robolectric: bottom navigation, the storage-permission error page,
 * photo folders read from MediaStore with a grid that opens the editor, reloading on return and
 * after recreation, background threads ending on close, and the links to the store and feedback
 * screens. Images are inserted through the content resolver before setup so the first load finds
 * them. Because folders load off the UI thread, tests alternate real sleeps with main-looper
 * idles. started is shared with StoreOfferTest to pick one activity's intent out of the started
 * queue.
 */
package bai.ui.home;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.AdSdkHolder;
import app.ui.gallery.SettingFragment;
import bai.moudle.picture.activity.RenderBitmapActivity;
import bai.ui.FeedBackUI;
import bai.ui.SplashActivityTest;
import bai.ui.SupperActivity;

import com.face.retouch.photo.editor.pro.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The order matters: assertArrayEquals compares in order, and the grant results passed to
     * onRequestPermissionsResult line up with it.
     */
    private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};

    /** The next started activity of that class, skipping others (such as the new-user offer). */
    public static Intent started(Activity activity, Class<?> type) {
        // Each call removes an intent, so skipped ones are lost to later calls; the method returns
        // null once the queue is empty. For a queue of PushOfferActivity then SupperActivity, a
        // search for SupperActivity drops the first and returns the second.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(type.getName())) return i;
        }
        return null;
    }

    @Test
    public void bottomNavigationSwitchesPageAndTitle() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationView nav = home.findViewById(R.id.bv_home_navigation);
        ViewPager pager = home.findViewById(R.id.vp_home_pager);
        TextView title = home.findViewById(R.id.title);
        // get() throws NoSuchElementException if Home has no SettingFragment.
        Fragment settings = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SettingFragment).findFirst().get();
        assertEquals("Photo Edit", title.getText().toString());
        assertFalse(settings.isResumed()); // lazy mode: only the page shown is resumed

        // Selecting the settings item moves the pager to page 1 and changes the title. The
        // settings fragment only reaches resumed after the looper idles.
        nav.setSelectedItemId(R.id.home_setting);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Settings", title.getText().toString());
        assertTrue(settings.isResumed());

        nav.setSelectedItemId(R.id.home_pic);
        // Asserted without an idle, so the page and title change within setSelectedItemId.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Photo Edit", title.getText().toString());
    }

    @Test
    public void deniedStorageShowsErrorAndRetryAsksAgain() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // No storage permission is granted in this test, so Home opens on err_layout with
        // view_pager gone.
        assertEquals(View.VISIBLE, home.findViewById(R.id.err_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.view_pager).getVisibility());

        home.findViewById(R.id.err_refresh).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);

        // One denial out of two is enough to show the toast and keep the error page.
        home.onRequestPermissionsResult(request.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        shadowOf(getMainLooper()).idle();
        assertEquals("Please grant all permissions.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.err_layout).getVisibility());
    }

    @Test
    public void grantedStorageShowsFoldersAsTabsAndGridTapOpensEditor() throws Exception {
        // Granted before Home is created, so it loads folders straight away instead of showing the
        // error page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        // Two images in different RELATIVE_PATHs give two folders, DCIM and Pictures. They are
        // inserted through controller.get(), which exists before create runs.
        for (String[] image : new String[][]{{"a.jpg", "DCIM/"}, {"s.png", "Pictures/"}}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, image[0]);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, image[1]);
            controller.get().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        HomeActivity home = controller.setup().get();

        ViewPager folders = home.findViewById(R.id.view_pager);
        // Polls up to 200 times at 10 ms, about 2 s, for the pager adapter.
        for (int i = 0; i < 200 && folders.getAdapter() == null; i++) { // the folders load off the UI thread
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(View.GONE, home.findViewById(R.id.err_layout).getVisibility());
        // One pager page per folder, so two.
        assertEquals(2, folders.getAdapter().getCount());
        // screen prints each TextView's text, which makes the tab labels searchable as one string.
        String tabs = SplashActivityTest.screen(home.findViewById(R.id.tab_layout), "");
        assertTrue(tabs, tabs.contains("DCIM") && tabs.contains("Pictures"));

        // The two images may share a date, so either folder may come first.
        String first = tabs.indexOf("DCIM") < tabs.indexOf("Pictures") ? "DCIM" : "Pictures";
        RecyclerView grid = home.findViewById(R.id.photo_recycle_view);
        // Taps the first cell of the folder shown; the editor intent carries the image's name and
        // a path containing its folder.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent editor = started(home, RenderBitmapActivity.class);
        assertEquals(first.equals("DCIM") ? "a.jpg" : "s.png", editor.getStringExtra("name"));
        assertTrue(editor.getStringExtra("path").contains("/" + first + "/"));
    }

    @Test
    public void reloadShowsNewPhotosAndRecreatedHomeShowsFolders() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        // Inserted before setup, so the first load sees one image.
        addImage(controller.get(), "a.jpg");
        controller.setup();
        assertEquals(1, gridSize(controller.get()));
        addImage(controller.get(), "b.jpg");
        // Going through restart and resume loads the folders again, which picks up b.jpg.
        controller.pause().stop().restart().start().resume(); // back on Home: the folders load again
        assertEquals(2, gridSize(controller.get()));
        controller.recreate(); // e.g. a configuration change
        // recreate swaps in a new activity, and controller.get() now returns it; it must load both
        // images itself.
        assertEquals(2, gridSize(controller.get()));
    }

    private static void addImage(Activity activity, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The photos on the folder page shown, once the folders have loaded off the UI thread. */
    private static int gridSize(HomeActivity home) throws Exception {
        // A fixed wait of 50 rounds (10 ms sleep and a looper idle each, about 500 ms) rather than
        // stopping on a condition.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        RecyclerView grid = home.findViewById(R.id.photo_recycle_view);
        return grid.getAdapter().getItemCount();
    }

    @Test
    public void closingHomeEndsPopupTimerAndBannerThreads() throws Exception {
        // commit writes synchronously, so Home reads newuser=1 as soon as it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("new_user", 0).edit().putInt("newuser", 1).commit();
        AdSdkHolder.initialized = false; // a returning user: the popup timer runs
        // A snapshot of live threads before Home starts, so only threads Home creates are counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        List<Thread> threads = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // A thread is matched if its stack or class name mentions an inner class of
            // HomeActivity or HomeFragment; exactly two are expected, the popup timer and the
            // banner.
            String trace = Arrays.toString(t.getStackTrace()) + t.getClass().getName();
            if (!before.contains(t) && (trace.contains("HomeActivity$") || trace.contains("HomeFragment$"))) threads.add(t);
        }
        assertEquals(2, threads.size());
        // After destroy, each thread must end within 1 s of being interrupted.
        controller.pause().stop().destroy();
        for (Thread t : threads) {
            t.interrupt(); // wakes the banner from its sleep
            t.join(1000);
            assertFalse(t.isAlive());
        }
    }

    @Test
    public void bannerTapOpensStoreFromImage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.loopviewpager)).getChildAt(0).performClick();
        // Tapping the first banner page opens the store with page_from "image".
        assertEquals("image", started(home, SupperActivity.class).getStringExtra("page_from"));
    }

    @Test
    public void settingsRowsOpenRestoreStoreAndFeedback() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_setting);
        // After switching to the settings page, the restore row opens the store with page_from
        // "restore", and the feedback row opens FeedBackUI.
        home.findViewById(R.id.layout_restore).performClick();
        assertEquals("restore", started(home, SupperActivity.class).getStringExtra("page_from"));
        home.findViewById(R.id.layout_feedback).performClick();
        assertNotNull(started(home, FeedBackUI.class));
    }
}
