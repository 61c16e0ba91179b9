/*
 * Pages a ready-made list of ImageViews in a ViewPager: each page is the list's own view, added to
 * the container when shown and removed when destroyed, and that view also serves as the page key.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    private ArrayList<ImageView> images;

    public ImagePagerAdapter(ArrayList<ImageView> images){
        this.images = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView(images.get(position));
    }

    @Override
    public int getCount()
    {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Inserted at index 0; the same ImageView is returned as the key, which isViewFromObject
        // matches by identity.
        container.addView(images.get(position), 0);

        return images.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

}
