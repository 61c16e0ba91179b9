// Stand-in for the shizhefei fragment library's LazyFragment: the view is built by onCreateViewLazy when the fragment is first resumed.
package com.shizhefei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Defers onCreateViewLazy to the first onResume after each onCreateView, while the library's
 * LazyFragment waits for the fragment to become visible to the user.
 */
public class LazyFragment extends Fragment {

    private FrameLayout layout;
    private Bundle savedState;
    private boolean created;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = new FrameLayout(inflater.getContext());
        savedState = savedInstanceState;
        created = false;
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!created) {
            created = true;
            onCreateViewLazy(savedState);
        }
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutResId) {
        layout.removeAllViews();
        LayoutInflater.from(layout.getContext()).inflate(layoutResId, layout, true);
    }

    public View findViewById(int id) {
        return layout.findViewById(id);
    }
}
