/*
 * Base for the panel lists: subclasses supply the label, an optional icon, the VIP flag and the
 * pick action. This class inflates item_ti_des rows, binds them and tracks one selected position.
 * A click checks VIP, moves the selection, redraws all rows and then calls onPick, in that order.
 */
package cn.lanratra.tiui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanratra.tiui.R;
import cn.lanratra.tiui.custom.TiSharePreferences;

import java.util.List;

/**
 * A row per item with label, icon and VIP badge; the picked row is highlighted. A VIP item picked by
 * a user who is not VIP calls the hosting panel's VIP listener instead.
 */
public abstract class TiItemAdapter<T> extends RecyclerView.Adapter<TiDesViewHolder> {

    /**
     * Used as given, not copied; a caller that changes it must call a notify method.
     */
    protected final List<T> items;
    /**
     * -1 means nothing is picked: no row matches it, so none is highlighted.
     */
    private int selectedPosition = -1;

    public TiItemAdapter(List<T> items) {
        this.items = items;
    }

    protected abstract String getLabel(Context context, T item);

    /**
     * Default: no icon.
     */
    protected Drawable getIcon(Context context, T item) {
        return null;
    }

    /**
     * Default: no item is VIP, so the badge is hidden and no click is blocked.
     */
    protected boolean isVip(T item) {
        return false;
    }

    protected abstract void onPick(T item);

    /**
     * Does not redraw; call a notify method afterwards.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public TiDesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TiDesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ti_des, parent, false));
    }

    @Override
    public void onBindViewHolder(final TiDesViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        T item = items.get(position);
        holder.tiTextTV.setText(getLabel(context, item));
        holder.tiImageIV.setImageDrawable(getIcon(context, item));
        holder.tiVip.setVisibility(isVip(item) ? View.VISIBLE : View.GONE);
        // Both the text and the icon take the selected state, for their selectors to style.
        holder.tiTextTV.setSelected(position == selectedPosition);
        holder.tiImageIV.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the bound position can be stale after
                // inserts or removals; NO_POSITION means the row is being removed.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                T item = items.get(position);
                // Any vip value other than 1 counts as not VIP; the selection stays as it was and
                // onPick is not called.
                if (isVip(item) && TiSharePreferences.vip != 1) {
                    TiCameraBeautyAdapter.senListener();
                    return;
                }
                selectedPosition = position;
                // The whole list is redrawn so the previously picked row loses its highlight too.
                notifyDataSetChanged();
                onPick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
