/*
 * Shows a list of answer options in a RecyclerView, each row with its text and a selected or
 * unselected icon loaded from packaged assets, and reports row taps to an IndexClickListener by
 * adapter position. The constructor stores the list reference itself, so changes to that list show
 * only after the owner notifies the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bai.bean.AnswerOption;
import app.listener.IndexClickListener;
import bai.util.ResourceLoader;

import com.face.retouch.photo.editor.pro.R;

import java.util.List;

public class AnswerListAdapter extends RecyclerView.Adapter<AnswerListAdapter.AnswerViewHolder> {
    private Context context;
    private List<AnswerOption> items;
    /**
     * Set through setOnItemClickListener; rows bound before it is set get no click handler until
     * they are bound again.
     */
    private IndexClickListener listener;

    public AnswerListAdapter(Context context, List<AnswerOption> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(AnswerViewHolder holder, final int position) {
        AnswerOption data = items.get(position);
        holder.contentText.setText(data.getContent());
        // The icon follows the option's own selected flag, so a selection change shows only once
        // the item is rebound.
        if (data.isSelected()) {
            holder.statusIcon.setImageDrawable(ResourceLoader.getInstance().loadDrawable(context, "assets/res/common_drawable/common_select.png"));
        } else {
            holder.statusIcon.setImageDrawable(ResourceLoader.getInstance().loadDrawable(context, "assets/res/common_drawable/common_unselect.png"));
        }
        if (listener != null) {
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was last bound.
                    listener.onClick(position);
                }
            });
        }
    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_* attributes on the item layout's root are
        // not applied against the list.
        View view = View.inflate(context, R.layout.question_answer_list_item, null);
        return new AnswerViewHolder(view);
    }

    public void setOnItemClickListener(IndexClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Ids equal positions; they only matter if the owner enables stable ids.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class AnswerViewHolder extends RecyclerView.ViewHolder {

        public ImageView statusIcon;
        public TextView contentText;
        public RelativeLayout itemLayout;

        public AnswerViewHolder(View view) {
            super(view);
            statusIcon = view.findViewById(R.id.server_state);
            contentText = view.findViewById(cn.lanratra.tiui.R.id.content);
            itemLayout = view.findViewById(R.id.item_layout);
        }
    }
}
