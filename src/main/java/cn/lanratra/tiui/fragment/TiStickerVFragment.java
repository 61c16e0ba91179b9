/*
 * Shows the stickers in a five-column grid, with TiSticker.NO_STICKER always placed first. When
 * the lazy view is created, the fragment fills the shared items list from the sticker config that
 * TiConfigTools already holds. If that config is null, it asks TiConfigTools to load it and fills
 * the list from the callback instead. The grid is built only after the list is filled, so the
 * adapter always sees the full data.
 */
package cn.lanratra.tiui.fragment;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanratra.tiui.R;
import cn.lanratra.tiui.adapter.TiStickerAdapter;
import cn.lanratra.tiui.custom.TiConfigCallBack;
import cn.lanratra.tiui.custom.TiConfigTools;
import cn.lanratra.tiui.model.TiStickerConfig;
import cn.lanratra.tiui.model.TiStickerConfig.TiSticker;

import com.shizhefei.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class TiStickerVFragment extends LazyFragment {

    private final List<TiSticker> items = new ArrayList<>();

    /**
     * Each call makes a new adapter over the same items list, so the grid shows whatever the list
     * holds at that moment.
     */
    public void initRecyclerView() {
        RecyclerView tiRecyclerView = (RecyclerView) findViewById(R.id.tiRecyclerView);
        TiStickerAdapter adapter = new TiStickerAdapter(items);
        tiRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        tiRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_ti_sticker);

        // The layout is set before this check, so without a context it stays empty and nothing is
        // loaded.
        if (getContext() == null) {
            return;
        }

        // Clearing first keeps entries from doubling if the lazy view is created again.
        items.clear();
        items.add(TiSticker.NO_STICKER);
        TiStickerConfig config = TiConfigTools.getInstance().getStickerConfig();
        if (config == null) {

            TiConfigTools.getInstance().getStickersConfig(new TiConfigCallBack<List<TiSticker>>() {
                @Override
                public void fail(Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void success(List<TiSticker> data) {
                    // Loaded stickers are added after NO_STICKER, so position 0 stays the
                    // no-sticker entry.
                    items.addAll(data);
                    initRecyclerView();
                }
            });
        } else {
            items.addAll(config.getStickers());
            initRecyclerView();
        }
    }
}
