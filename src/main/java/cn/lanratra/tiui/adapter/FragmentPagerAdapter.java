/*
 * Holds fragments in the order they are added and serves them to a ViewPager by position.
 */
package cn.lanratra.tiui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragments; only the shown page is resumed, so lazy pages build their
 * view when shown.
 */
public class FragmentPagerAdapter<T extends Fragment> extends androidx.fragment.app.FragmentPagerAdapter {

    private final List<T> fragments = new ArrayList<>();

    public FragmentPagerAdapter(FragmentManager fm) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, pages off screen are held at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(T fragment) {
        fragments.add(fragment);
    }

    /**
     * Does not call notifyDataSetChanged; a ViewPager throws if the count changes without that
     * call.
     */
    public void clearFragment() {
        fragments.clear();
    }

    /**
     * Returns the live list, so changes to it change what the adapter serves.
     */
    public List<T> getShowFragment() {
        return fragments;
    }

    @Override
    public T getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
