/*
 * Adapts a growing list of fragments to a ViewPager by passing every paging callback to a
 * FragmentPagerAdapter over the same list, built on first use. That delegate reads only getItem
 * and getCount, so added fragments appear once the pager is notified. setLazyMode must be called
 * before the pager first touches the adapter, because the mode is fixed when the delegate is
 * created.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over a list of fragments. In lazy mode only the page shown is resumed and the others stay
 * started, so a LazyLoadFragment's first resume means it is shown.
 */
public class FragmentListAdapter<T extends Fragment> extends PagerAdapter {
    private final FragmentManager manager;
    private final List<T> fragments = new ArrayList<>();
    private boolean lazyMode;
    private FragmentPagerAdapter pages;

    public FragmentListAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public FragmentListAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public void setLazyMode(boolean lazyMode) {
        this.lazyMode = lazyMode;
    }

    public void addFragment(T fragment) {
        fragments.add(fragment);
        // Makes the pager ask getCount again, so the new page appears without rebuilding the
        // adapter.
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
     */
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * The fragment paging is FragmentPagerAdapter's, built when the pager first uses it, so the
     * lazy mode set after construction still applies.
     */
    private FragmentPagerAdapter pages() {
        if (pages == null) {
            // Lazy mode resumes only the current page. Otherwise every created page is resumed and
            // setUserVisibleHint marks the current one.
            pages = new FragmentPagerAdapter(manager, lazyMode ? FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
                    : FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
                @Override
                public Fragment getItem(int position) {
                    return FragmentListAdapter.this.getItem(position);
                }

                @Override
                public int getCount() {
                    return FragmentListAdapter.this.getCount();
                }
            };
        }
        return pages;
    }

    /**
     * Every pager callback goes to the same delegate. It tracks the primary fragment and holds the
     * fragment transaction opened between startUpdate and finishUpdate.
     */
    @Override
    public void startUpdate(ViewGroup container) {
        pages().startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return pages().instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages().destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        pages().setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        pages().finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return pages().isViewFromObject(view, object);
    }
}
