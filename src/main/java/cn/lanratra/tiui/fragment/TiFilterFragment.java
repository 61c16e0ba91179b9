/*
 * Lists, in a horizontal row, the filters of the one category stored in the arguments.
 */
package cn.lanratra.tiui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanratra.tiui.R;
import cn.lanratra.tiui.adapter.TiFilterAdapter;
import cn.lanratra.tiui.model.TiBeautyFilter;

import com.shizhefei.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters of one category (filter mode), without its title entry.
 */
public class TiFilterFragment extends LazyFragment {

    public TiFilterFragment() {
    }

    /**
     * The mode goes into the arguments so it survives recreation through the empty constructor.
     */
    public TiFilterFragment(int filterMode) {
        Bundle arguments = new Bundle();
        arguments.putInt("filterMode", filterMode);
        setArguments(arguments);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_ti_sticker);
        // Without arguments the mode is 0, which no catalogue entry has, so the row is empty.
        int filterMode = getArguments() == null ? 0 : getArguments().getInt("filterMode");
        List<TiBeautyFilter> filters = new ArrayList<>();
        for (TiBeautyFilter filter : TiBeautyFilter.values()) {
            // Keeps the category's filters in declaration order and drops its title entry; e.g.
            // mode 1 yields NO_FILTER, SOFT_FILTER and FRESH_FILTER.
            if (filter.getFilterMode() == filterMode && filter.getType() != TiFilterAdapter.ITEM_CATEGORY_TITLE) filters.add(filter);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.tiRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new TiFilterAdapter(filters));
    }
}
