/*
 * Shows, in a horizontal list, the face shape items whose sub mode matches the current one.
 * setTiSubMode may be called before the view exists; then it only stores the mode, and
 * onCreateViewLazy fills the list. After that it refills the same list object and refreshes the
 * adapter. Presets are posted with their whole-face value, other items with their own action.
 */
package cn.lanratra.tiui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanratra.tiui.R;
import cn.lanratra.tiui.adapter.TiItemAdapter;
import cn.lanratra.tiui.model.TiFaceShape;
import cn.lanratra.tiui.view.TiCameraView;

import com.hwangjr.rxbus.RxBus;
import com.shizhefei.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The face shape items of one sub mode (15 presets, 16 face, 17 eyes, 18 nose, 19 mouth, 50 brows).
 * A preset is posted with the tag "ACTION_FACE_SHAPE", an adjustment as its action.
 */
public class TiFaceShapeFragment extends LazyFragment {

    /**
     * Created once and refilled in place, so the list handed to the adapter stays the same object.
     */
    private final List<TiFaceShape> items = new ArrayList<>();
    /**
     * Starts on the presets.
     */
    private int tiSubMode = 15;
    private TiItemAdapter<TiFaceShape> adapter;

    /** Lists the items of the sub mode, at once if the list is showing. */
    public void setTiSubMode(int tiSubMode) {
        this.tiSubMode = tiSubMode;
        if (adapter != null) {
            fillItems();
            // Clears the highlight, since the old row index would point at an unrelated item of
            // the new sub mode.
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }

    private void fillItems() {
        // Clearing first keeps items of two sub modes from mixing; items stay in the enum's
        // declaration order.
        items.clear();
        for (TiFaceShape item : TiFaceShape.values()) {
            if (item.getSubMode() == tiSubMode) items.add(item);
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_ti_sticker);
        fillItems();
        adapter = new TiItemAdapter<TiFaceShape>(items) {
            @Override
            protected String getLabel(Context context, TiFaceShape item) {
                return item.getString(context);
            }

            @Override
            protected Drawable getIcon(Context context, TiFaceShape item) {
                return TiCameraView.isFullRatio ? item.getFullImageDrawable(context) : item.getImageDrawable(context);
            }

            @Override
            protected boolean isVip(TiFaceShape item) {
                return item.getVip() == 1;
            }

            @Override
            protected void onPick(TiFaceShape item) {
                // A non-null whole-face value marks a preset; every other item posts its action
                // with the default tag.
                if (item.getFaceShapeVal() != null) {
                    RxBus.get().post("ACTION_FACE_SHAPE", item.getFaceShapeVal());
                } else {
                    RxBus.get().post(item.getAction());
                }
            }
        };
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.tiRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }
}
