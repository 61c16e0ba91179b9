/*
 * Asks TiConfigTools for the items of one kind and, once they arrive, builds a five-column grid. A
 * blank "none" entry leads the grid, and the stored pick is highlighted.
 */
package cn.lanratra.tiui.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanratra.tiui.R;
import cn.lanratra.tiui.adapter.TiStickerAdapter;
import cn.lanratra.tiui.custom.TiConfigCallBack;
import cn.lanratra.tiui.custom.TiConfigTools;
import cn.lanratra.tiui.custom.TiSharePreferences;
import cn.lanratra.tiui.model.TiStickerConfig.TiSticker;

import com.shizhefei.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of one effect kind from the sticker data file, led by "none"; the effect picked last is
 * highlighted.
 */
public abstract class TiEffectFragment extends LazyFragment {

    /**
     * Fixed by each subclass; it is the data file key, the stored-pick key and the kind of the
     * leading entry.
     */
    private final String kind;

    protected TiEffectFragment(String kind) {
        this.kind = kind;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_ti_sticker);
        TiConfigTools.getInstance().getItems(kind, new TiConfigCallBack<List<TiSticker>>() {
            @Override
            public void success(List<TiSticker> data) {
                List<TiSticker> items = new ArrayList<>();
                // The leading entry has an empty name, which matches the empty string getNoBar
                // returns when nothing is stored, so it is highlighted by default.
                items.add(new TiSticker(kind, "", ""));
                items.addAll(data);
                TiStickerAdapter adapter = new TiStickerAdapter(items);
                String picked = TiSharePreferences.getInstance().getNoBar(kind);
                // Checks every row without stopping, so if names repeat, the last match is
                // selected.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getName().equals(picked)) adapter.setSelectedPosition(i);
                }
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.tiRecyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void fail(Exception e) {
                // On failure the page stays without a list; the error is only logged.
                Log.e("TiEffectFragment", "cannot load " + kind, e);
            }
        });
    }
}
