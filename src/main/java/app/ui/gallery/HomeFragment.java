/*
 * Gallery home page: a rotating banner on top and, below it, a tab strip and pager with one
 * FolderFragment per image folder. initViews builds the banner (five images, one dot each, a
 * background thread that advances it every 3 seconds) and binds the listener that moves the
 * highlighted dot. Each time the page becomes visible, on Android M and later the storage
 * permissions are checked; a denial shows the error layout in place of the tabs, otherwise
 * loadFolders reads the folders off the main thread through MediaLoader and rebuilds the pager.
 * The retry button asks for the permissions again, and folders load only when all are granted.
 */
package app.ui.gallery;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.adapter.FragmentListAdapter;
import app.adapter.ImagePagerAdapter;
import app.analytics.AnalyticsManager;
import app.Logger;
import bai.media.loader.FolderLoader;
import bai.media.task.MediaLoader;
import bai.util.ScreenUtil;
import bai.picture.entity.LocalMediaFolder;
import bai.ui.LazyLoadFragment;
import bai.ui.SupperActivity;

import com.face.retouch.photo.editor.pro.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends LazyLoadFragment {
    private View errorLayout;
    private Button refreshButton;
    private ViewPager bannerPager;
    private LinearLayout dotsLayout;
    /**
     * Banner pages; their count sets the modulo used by the dot listener and the wrap point of the
     * auto-advance.
     */
    private ArrayList<ImageView> bannerViews;
    /**
     * Dot index last highlighted, so onPageSelected knows which dot to reset.
     */
    private int currentBanner = 0;
    /**
     * Loop flag of the banner thread; volatile because the UI thread writes it while the
     * background thread reads it.
     */
    volatile boolean bannerRunning = false;
    /**
     * Filled in onFirstResume with both storage permissions; read by checkPermissions and the
     * retry button.
     */
    List<String> permissions = new ArrayList<>();
    private ViewPager folderPager;
    private SlidingTabLayout tabLayout;
    /**
     * Tab titles; entry i names page i of folderFragments.
     */
    private String[] folderNames;
    private FolderPagerAdapter folderAdapter;
    /**
     * Pages of folderPager; created in setupBanners and refilled on every folder load.
     */
    private ArrayList<LazyLoadFragment> folderFragments;

    /**
     * With no denied permission, including when the list is still empty, denied stays false and
     * the folders load.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissions() {
        AnalyticsManager.getInstance().logEvent(getHostActivity(), "pop_imgs_permission_page");
        boolean denied = false;
        for (int i = 0; i < permissions.size(); i++) {
            String permission = permissions.get(i);
            // The loop stops at the first denied permission, and a single denial is enough to
            // show the error layout.
            denied = getHostActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
            if (denied) {
                break;
            }
        }
        if (denied) {
            errorLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            folderPager.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            folderPager.setVisibility(View.VISIBLE);
            loadFolders();
        }
    }

    private void bindPageListener() {
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps a page position onto a dot index; with five banners, position 7 gives dot
                // 2.
                int index = position % bannerViews.size();
                // 上一个位置
                int lastindex = currentBanner % bannerViews.size();
                dotsLayout.getChildAt(lastindex).setBackground(getContext().getResources().getDrawable(R.drawable.pic_hidden));
                dotsLayout.getChildAt(index).setBackground(getContext().getResources().getDrawable(R.drawable.pic_show));
                currentBanner = index;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The folder query runs in loadInBackground; onResult dismisses the loading dialog and
     * rebuilds the tabs and pages.
     */
    private void loadFolders() {
        MediaLoader.load(new MediaLoader.Callback<List<LocalMediaFolder>>() {
            @Override
            public List<LocalMediaFolder> loadInBackground() {
                return new FolderLoader(getContext()).loadFolders();
            }

            @Override
            public void onResult(List<LocalMediaFolder> data) {
                MediaLoader.dismissDialog(MediaLoader.getLoadingDialog());
                Logger.logTrace("LocalMediaFolder2  " + data.size());
                // 判断是否关闭该activity
                if (getHostActivity().isFinishing()) {
                    return;
                }
                // One page and one title per folder, in the order returned, so tab i always names
                // page i.
                folderNames = new String[data.size()];
                folderFragments.clear();

                // 加载每个目录下的图片
                Logger.logTrace("LocalMediaFolder  " + data.size());
                for (int i = 0; i < data.size(); i++) {
                    LocalMediaFolder folder = data.get(i);
                    folderFragments.add(new FolderFragment(folder));
                    folderNames[i] = folder.getName();
                }

                // An empty result attaches no new adapter; folderNames was just assigned, so only
                // the length matters here.
                if (folderNames != null && folderNames.length != 0) {
                    // The pages of an earlier load, or those restored with this fragment, leave
                    // first; else the pager reattaches them by position and ignores the new list.
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    for (Fragment page : getChildFragmentManager().getFragments()) {
                        transaction.remove(page);
                    }
                    // Runs the removal at once, so the adapter set below starts from an empty
                    // child manager; allowing state loss lets it run even after state was saved.
                    transaction.commitNowAllowingStateLoss();
                    // 设置适配器
                    folderAdapter = new FolderPagerAdapter(getChildFragmentManager());
                    folderPager.setAdapter(folderAdapter);
                    tabLayout.setViewPager(folderPager, folderNames);
                }
            }
        });
    }

    private void setupBanners() {
        // Five drawables, matching the fixed count of the loop below that indexes this array.
        int[] res = new int[]{
                R.drawable.banner_1,
                R.drawable.banner_2,
                R.drawable.banner_3,
                R.drawable.banner_4,
                R.drawable.banner_5
        };
        bannerViews = new ArrayList<>();

        for (int i = 0; i < 5; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setImageDrawable(getContext().getResources().getDrawable(res[i]));
            bannerViews.add(iv);
            ImageView dot = new ImageView(getContext());
            dot.setBackground(getContext().getResources().getDrawable(R.drawable.pic_hidden));
            // Dot size scales with screen width on a 375-unit basis; a width of 1080 gives 8 *
            // 1080 / 375 = 23 after integer division, and the margin 10 * 1080 / 375 = 28.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(8 * ScreenUtil.getScreenWidth() / 375, 8 * ScreenUtil.getScreenWidth() / 375);
            lp.setMargins(10 * ScreenUtil.getScreenWidth() / 375, 0, 0, 0);
            dotsLayout.addView(dot, lp);
        }

        // The first dot starts highlighted, matching currentBanner 0 and the pager's first page.
        dotsLayout.getChildAt(0).setBackground(getContext().getResources().getDrawable(R.drawable.pic_show));
        currentBanner = 0;
        bannerPager.setAdapter(new ImagePagerAdapter(bannerViews));

        // Set before the thread starts, so an onDestroyView that comes first still ends it.
        bannerRunning = true;
        new Thread() {
            @Override
            public void run() {
                // The banner advances every 3 seconds until the view is destroyed. The page change
                // is posted to the UI thread because ViewPager must only be touched there.
                while (bannerRunning) {
                    try {
                        Thread.sleep(3000);
                        getHostActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 跳到下一页面
                                if (bannerPager.getCurrentItem() == bannerViews.size() - 1) {
                                    bannerPager.setCurrentItem(0);
                                } else {
                                    bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

        // 设置点击事件
        for (int i = 0; i < bannerViews.size(); i++) {
            bannerViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转
                    startActivity(new Intent(getHostActivity(), SupperActivity.class).putExtra("page_from", "image"));
                }
            });
        }

        // loadFolders clears and refills this list, so it relies on setupBanners having run first.
        folderFragments = new ArrayList<>();

    }

    private void setupRetryButton() {
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 is the one onRequestPermissionsResult checks.
                requestPermissions(permissions.toArray(new String[]{}), 101);
            }
        });
    }

    @Override
    protected void onFirstResume() {
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        setupRetryButton();
    }

    @Override
    protected void initViews() {
        errorLayout = getView().findViewById(R.id.err_layout);
        refreshButton = getView().findViewById(R.id.err_refresh);
        // Banner
        bannerPager = getView().findViewById(R.id.loopviewpager);
        dotsLayout = getView().findViewById(R.id.ll_dots_loop);
        tabLayout = getView().findViewById(R.id.tab_layout);
        folderPager = getView().findViewById(R.id.view_pager);

        setupBanners();
        bindPageListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bannerRunning = false; // the next view's setupBanners starts the banner again
    }

    @Override
    protected void onVisibilityChanged(boolean firstShowed) {
        super.onVisibilityChanged(firstShowed);
        // Analytics
        AnalyticsManager.getInstance().logEvent(getHostActivity(), "enter_imgs_page");
        // Runtime permissions exist only from Android M, so older releases load the folders right
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        } else {
            // not need
            loadFolders();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results of the retry button's request, code 101, are handled here.
        if (requestCode == 101) {
            // Every result must be granted. An empty grantResults (an interrupted request) grants
            // nothing.
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }

            if (granted) {
                AnalyticsManager.getInstance().logEvent(getHostActivity(), "permission_page_click_allow_access_imgs");
                errorLayout.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                folderPager.setVisibility(View.VISIBLE);
                loadFolders();
            } else {
                AnalyticsManager.getInstance().logEvent(getHostActivity(), "permission_page_click_not_allow");
                // The toast is posted to the UI thread through the host activity.
                getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getHostActivity(), "Please grant all permissions.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * 用于显示照片文件夹的适配器
     */
    private class FolderPagerAdapter extends FragmentListAdapter {

        FolderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public LazyLoadFragment getItem(int position) {
            return folderFragments.get(position);
        }

        @Override
        public int getCount() {
            return folderFragments.size();
        }
    }
}
