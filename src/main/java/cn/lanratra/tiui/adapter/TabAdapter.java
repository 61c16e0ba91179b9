/*
 * Feeds a RecyclerView of tab buttons built from TabEntity items. Each row shows the item's title,
 * plus its selected icon if the row's index equals selectPosition and its unselected icon
 * otherwise. The adapter never changes selectPosition or refreshes itself: a caller sets it
 * through setSelectPosition or the public field, then must notify the adapter so the rows rebind.
 * A tap on a row only passes the row's index to the listener set with setmItemClickListener.
 */
package cn.lanratra.tiui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanratra.tiui.R;
import cn.lanratra.tiui.model.TabEntity;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int selectPosition = 0;
    private Context mContext;
    private List<TabEntity> channList;
    private OnSubItemClickListener mItemClickListener;

    /**
     * The list is kept by reference, so later changes to it show up in the item count and on the
     * next bind.
     */
    public TabAdapter(Context mContext, List<TabEntity> channList) {

        this.channList = channList;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return channList.size();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        TabEntity item = channList.get(position);

        TabViewHolder holder = (TabViewHolder) viewHolder;
        if (selectPosition == position) {
            holder.cat_img.setImageDrawable(mContext.getResources().getDrawable(item.getTabSelectedIcon()));
        } else {
            holder.cat_img.setImageDrawable(mContext.getResources().getDrawable(item.getTabUnselectedIcon()));
        }

        // The selected state lets any state-dependent text color or background in the layout
        // follow the same rule as the icon.
        holder.content.setSelected(selectPosition == position);
        holder.content.setText(mContext.getResources().getString(item.getTitleId()));
        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // position is the index captured at bind time. It stays correct only while the
                    // list is not changed without rebinding.
                    mItemClickListener.onClick(position);
                }
            }
        });

    }

    @Override
    public long getItemId(int position) {
        // Ids are just indexes, so an item's id changes if the item moves.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with no parent, so layout parameters on the layout's root element are not
        // applied when the view is created.
        View convertView = View.inflate(mContext, R.layout.layout_ti_tab, null);
        return new TabViewHolder(convertView);
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        public ImageView cat_img;
        public TextView content;
        public LinearLayout item_layout;

        public TabViewHolder(View convertView) {
            super(convertView);
            cat_img = convertView.findViewById(R.id.ti_iv_tab_icon);
            content = convertView.findViewById(R.id.ti_tv_tab_title);
            item_layout = convertView.findViewById(R.id.ti_ll_tap);
        }
    }

    public interface OnSubItemClickListener {
        void onClick(int position);
    }

    public void setSelectPosition(int pos) {
        this.selectPosition = pos;
    }

    public void setmItemClickListener(OnSubItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


}
