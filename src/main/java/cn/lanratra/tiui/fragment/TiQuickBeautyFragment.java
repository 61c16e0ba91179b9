/*
 * Lists every quick beauty preset in a horizontal row. Picking one posts the preset constant on
 * RxBus with the tag "ACTION_QUICK_BEAUTY" and goes through no panel.
 */
package cn.lanratra.tiui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanratra.tiui.R;
import cn.lanratra.tiui.adapter.TiItemAdapter;
import cn.lanratra.tiui.model.TiQuickBeautyVal;

import com.hwangjr.rxbus.RxBus;
import com.shizhefei.fragment.LazyFragment;

import java.util.Arrays;

/**
 * The quick beauty presets; a pick is posted with the tag "ACTION_QUICK_BEAUTY".
 */
public class TiQuickBeautyFragment extends LazyFragment {

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_ti_sticker);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.tiRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The anonymous adapter supplies only the label and the pick action; every constant is
        // listed in declaration order.
        recyclerView.setAdapter(new TiItemAdapter<TiQuickBeautyVal>(Arrays.asList(TiQuickBeautyVal.values())) {
            @Override
            protected String getLabel(Context context, TiQuickBeautyVal item) {
                return context.getString(item.getStringId());
            }

            @Override
            protected void onPick(TiQuickBeautyVal item) {
                // The constant itself is the event, so subscribers of this tag read the preset
                // from it.
                RxBus.get().post("ACTION_QUICK_BEAUTY", item);
            }
        });
    }
}
