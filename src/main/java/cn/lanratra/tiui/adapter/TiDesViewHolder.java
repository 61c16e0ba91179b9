/*
 * Looks up the three child views of a row once, so binding needs no further lookups. In a row
 * layout without an icon or badge, findViewById gives null for those fields.
 */
package cn.lanratra.tiui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanratra.tiui.R;

/**
 * A list row: label, icon and VIP badge (a label row has only the label).
 */
public class TiDesViewHolder extends RecyclerView.ViewHolder {

    public TextView tiTextTV;
    public ImageView tiImageIV;
    public View tiVip;

    public TiDesViewHolder(View itemView) {
        super(itemView);
        tiTextTV = itemView.findViewById(R.id.tiTextTV);
        tiImageIV = itemView.findViewById(R.id.tiImageIV);
        tiVip = itemView.findViewById(R.id.tiVip);
    }
}
