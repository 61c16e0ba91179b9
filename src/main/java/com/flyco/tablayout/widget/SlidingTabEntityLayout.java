/*
 * Rebuilds the tab strip from a list of TabEntity and then binds it to the ViewPager. Tabs are
 * added in list order, so tab i stands for entity i. Each tab is a centered TextView with its
 * title and a two-state icon above the text.
 */
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.lanratra.tiui.model.TabEntity;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * The beauty panels' tab strip: one icon-and-title tab per TabEntity, the selected tab showing its
 * selected icon.
 */
public class SlidingTabEntityLayout extends SlidingTabLayout {

    public SlidingTabEntityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager vp, ArrayList<TabEntity> tabs) {
        // Clears the old tabs first, so calling again replaces the strip instead of adding to it.
        removeAllViews();
        for (TabEntity entity : tabs) {
            StateListDrawable icon = new StateListDrawable();
            // A StateListDrawable uses the first state set that matches, so the selected icon must
            // come first. The empty set after it matches every state.
            icon.addState(new int[]{android.R.attr.state_selected}, getResources().getDrawable(entity.getTabSelectedIcon()));
            icon.addState(new int[0], getResources().getDrawable(entity.getTabUnselectedIcon()));
            TextView tab = new TextView(getContext());
            tab.setText(entity.getTitleId());
            tab.setGravity(Gravity.CENTER);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            addTab(tab);
        }
        bind(vp);
    }
}
