/*
 * Builds one horizontal list whose adapter depends on the mode stored in the fragment arguments.
 * Filters and stickers open in the panel with their string id and sub mode. A makeup part opens
 * mode 40 in the panel and then posts the part's action on RxBus, and a hair colour is only
 * posted. Any other mode gets the beauty adapter, which reports picks to the panel itself.
 * Subclasses change the target panel and the beauty list through getPanel and getBeautyItems.
 */
package cn.lanratra.tiui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanratra.tiui.R;
import cn.lanratra.tiui.adapter.TiCameraBeautyAdapter;
import cn.lanratra.tiui.adapter.TiItemAdapter;
import cn.lanratra.tiui.listener.OnEntitySelectListener;
import cn.lanratra.tiui.model.TiCameraBeauty;
import cn.lanratra.tiui.model.TiCameraFilter;
import cn.lanratra.tiui.model.TiCameraSticker;
import cn.lanratra.tiui.model.TiHair;
import cn.lanratra.tiui.view.TiCameraView;

import com.hwangjr.rxbus.RxBus;
import com.shizhefei.fragment.LazyFragment;

import java.util.Arrays;
import java.util.List;

/**
 * A camera tab's page: the items of its mode (10 beauty, 30 filter, 40 makeup, 20 sticker, 128
 * hair) in one row. A pick opens the item in the panel (OnEntitySelectListener) or is posted on RxBus.
 */
public class TiCameraBeautyFragment extends LazyFragment {

    /**
     * These arrays run in parallel: the makeup item at index i uses MAKEUP_TITLES[i] as its label
     * and panel id and posts MAKEUP_ACTIONS[i]. Both must keep the same length and order as the
     * item list 0 to 5.
     */
    private static final String[] MAKEUP_ACTIONS = {"ACTION_BLUSHER", "ACTION_EYELASH", "ACTION_EYEBROW", "ACTION_EYESHADOW", "ACTION_LIP_GLOSS", "ACTION_EYELINE"};
    private static final int[] MAKEUP_TITLES = {R.string.ti_blusher, R.string.ti_eyelash, R.string.ti_eyebrow, R.string.ti_eyeshadow, R.string.ti_lip_gloss, R.string.ti_eyeline};

    /**
     * Needed when the system recreates the fragment; the mode then comes back from the saved
     * arguments.
     */
    public TiCameraBeautyFragment() {
    }

    public TiCameraBeautyFragment(int tiMode) {
        Bundle arguments = new Bundle();
        // Kept in the arguments rather than in a field, so it survives recreation through the
        // empty constructor.
        arguments.putInt("tiMode", tiMode);
        setArguments(arguments);
    }

    protected int getTiMode() {
        // Without arguments the page falls back to mode 10, the beauty list.
        return getArguments() == null ? 10 : getArguments().getInt("tiMode");
    }

    /** The panel that opens a pick. */
    protected OnEntitySelectListener getPanel() {
        return TiCameraView.tiCameraView;
    }

    protected List<TiCameraBeauty> getBeautyItems() {
        return Arrays.asList(TiCameraBeauty.values());
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_ti_sticker);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.tiRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The panel is read once here and captured by the adapter, so a panel set later is not
        // used by this page.
        recyclerView.setAdapter(createAdapter(getPanel()));
    }

    private RecyclerView.Adapter<?> createAdapter(final OnEntitySelectListener panel) {
        switch (getTiMode()) {
            case 30:
                return new TiItemAdapter<TiCameraFilter>(Arrays.asList(TiCameraFilter.values())) {
                    @Override
                    protected String getLabel(Context context, TiCameraFilter item) {
                        return item.getString(context);
                    }

                    @Override
                    protected Drawable getIcon(Context context, TiCameraFilter item) {
                        // The static ratio flag is read each time an icon is asked for, and the
                        // full-screen image variant is chosen when it is set.
                        return TiCameraView.isFullRatio ? item.getFullImageDrawable(context) : item.getImageDrawable(context);
                    }

                    @Override
                    protected boolean isVip(TiCameraFilter item) {
                        return item.getVip() == 1;
                    }

                    @Override
                    protected void onPick(TiCameraFilter item) {
                        // Mode 30 tells the panel what kind of item opens, along with the filter's
                        // string id and sub mode.
                        panel.onEntitySelect(30, item.getStringId(), item.getSubTiMode());
                    }
                };
            case 20:
                return new TiItemAdapter<TiCameraSticker>(Arrays.asList(TiCameraSticker.values())) {
                    @Override
                    protected String getLabel(Context context, TiCameraSticker item) {
                        return item.getString(context);
                    }

                    @Override
                    protected Drawable getIcon(Context context, TiCameraSticker item) {
                        return TiCameraView.isFullRatio ? item.getFullImageDrawable(context) : item.getImageDrawable(context);
                    }

                    @Override
                    protected boolean isVip(TiCameraSticker item) {
                        return item.getVip() == 1;
                    }

                    @Override
                    protected void onPick(TiCameraSticker item) {
                        panel.onEntitySelect(20, item.getStringId(), item.getTiSubMode());
                    }
                };
            case 40:
                // The items are indexes into the two makeup arrays rather than model objects.
                return new TiItemAdapter<Integer>(Arrays.asList(0, 1, 2, 3, 4, 5)) {
                    @Override
                    protected String getLabel(Context context, Integer item) {
                        return context.getString(MAKEUP_TITLES[item]);
                    }

                    @Override
                    protected void onPick(Integer item) {
                        // The panel opens the makeup mode first; the posted part then shows its editor.
                        panel.onEntitySelect(40, MAKEUP_TITLES[item], 0);
                        // Posted with the default tag, so subscribers match on the action string
                        // itself.
                        RxBus.get().post(MAKEUP_ACTIONS[item]);
                    }
                };
            case 128:
                return new TiItemAdapter<TiHair>(Arrays.asList(TiHair.values())) {
                    @Override
                    protected String getLabel(Context context, TiHair item) {
                        return context.getString(item.getStringId());
                    }

                    @Override
                    protected void onPick(TiHair item) {
                        // Hair never goes through the panel; subscribers of "ACTION_HAIR" receive
                        // the TiHair constant.
                        RxBus.get().post("ACTION_HAIR", item);
                    }
                };
            default:
                // Modes 10 and 12, and any other value not listed above, land here with the
                // subclass's beauty item list.
                TiCameraBeautyAdapter adapter = new TiCameraBeautyAdapter(getBeautyItems());
                adapter.setOnEntitySelectListener(panel);
                return adapter;
        }
    }
}
