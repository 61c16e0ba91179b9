/*
 * Fills TiItemAdapter with filter labels and posts the picked TiBeautyFilter on the RxBus under
 * its tag.
 */
package cn.lanratra.tiui.adapter;

import android.content.Context;

import cn.lanratra.tiui.model.TiBeautyFilter;

import com.hwangjr.rxbus.RxBus;

import java.util.List;

/**
 * The filters of one category; a pick is posted with the tag "ACTION_FILTER".
 */
public class TiFilterAdapter extends TiItemAdapter<TiBeautyFilter> {

    /** TiBeautyFilter.getType() of a category title entry. */
    public static final int ITEM_CATEGORY_TITLE = 1;

    public TiFilterAdapter(List<TiBeautyFilter> filters) {
        super(filters);
    }

    @Override
    protected String getLabel(Context context, TiBeautyFilter item) {
        return item.getString(context);
    }

    @Override
    protected void onPick(TiBeautyFilter item) {
        RxBus.get().post("ACTION_FILTER", item);
    }
}
