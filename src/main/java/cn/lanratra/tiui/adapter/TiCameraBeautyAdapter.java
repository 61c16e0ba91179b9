/*
 * Feeds a RecyclerView of beauty options, each a TiCameraBeauty constant, mixed with label rows of
 * view type 1 that show only text. Item rows show an icon, text and a vip badge, styled for full
 * or non-full ratio by the static TiCameraView.isFullRatio. A tap may post an RxBus action string;
 * for vip-gated options it checks the static TiSharePreferences.vip, and for non-vip users it
 * calls senListener and stops. An accepted tap reports the mode, string id and sub-mode to the
 * OnEntitySelectListener, records the row in both selectedPosition and the static
 * TiSelectedPosition.POSITION_BEAUTY, and rebinds every row.
 */
package cn.lanratra.tiui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanratra.tiui.R;
import cn.lanratra.tiui.custom.TiSharePreferences;
import cn.lanratra.tiui.listener.OnEntitySelectListener;
import cn.lanratra.tiui.listener.OnVipFunctionClickListener;
import cn.lanratra.tiui.model.TiCameraBeauty;
import cn.lanratra.tiui.model.TiSelectedPosition;
import cn.lanratra.tiui.view.TiCameraView;
import cn.lanratra.tiui.view.TiPhotoShopView;

import com.hwangjr.rxbus.RxBus;

import java.util.List;

public class TiCameraBeautyAdapter extends RecyclerView.Adapter<TiDesViewHolder> {

    private final List<TiCameraBeauty> list;
    private OnEntitySelectListener onEntitySelectListener;
    /**
     * Starts from the shared static, so a newly built adapter highlights the row chosen last.
     */
    private int selectedPosition = TiSelectedPosition.POSITION_BEAUTY;

    public TiCameraBeautyAdapter(List<TiCameraBeauty> list) {
        this.list = list;
    }

    @Override
    public TiDesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // view type 1 is a label row
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ti_label, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ti_des, parent, false);
        }

        return new TiDesViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the other methods, which call list.get without a check,
        // are never reached for it.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 selects the label layout in onCreateViewHolder and the text-only branch in
        // onBindViewHolder; any other value makes an item row.
        return list.get(position).getType();
    }

    public OnEntitySelectListener getOnEntitySelectListener() {
        return onEntitySelectListener;
    }

    public void setOnEntitySelectListener(OnEntitySelectListener onEntitySelectListener) {
        this.onEntitySelectListener = onEntitySelectListener;
    }

    @Override
    public void onBindViewHolder(final TiDesViewHolder holder, final int position) {

        // Label rows return here with no margin change, icon, badge, selection state or click
        // listener.
        if (holder.getItemViewType() == 1){
            holder.tiTextTV.setText(list.get(position).getString(holder.itemView.getContext()));
            if (TiCameraView.isFullRatio) {
                holder.tiTextTV.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.ti_unselected));
            } else {
                holder.tiTextTV.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.ti_unselected));
            }
            return;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The first row gets a 13dp left margin converted to pixels and rounded: at density 2.0,
        // 13 × 2 + 0.5 = 26.5, which truncates to 26 px. Other rows are reset to 0 because
        // recycled holders keep the margin from their last bind.
        if (position == 0) {
            layoutParams.setMargins((int) (13 * holder.itemView.getContext().getResources().getDisplayMetrics().density + 0.5f), 0, 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        // Needed so the changed margins are laid out again.
        holder.itemView.requestLayout();

        holder.tiTextTV.setText(list.get(position).getString(holder.itemView.getContext()));

        if (TiCameraView.isFullRatio) {
            // The color state list picks its color from the selected state set further down.
            holder.tiTextTV.setTextColor(holder.itemView.getContext().getResources().getColorStateList(R.color.color_ti_selector_full));
            holder.tiImageIV.setImageDrawable(list.get(position).getFullImageDrawable(holder.itemView.getContext()));
        } else {
            holder.tiTextTV.setTextColor(holder.itemView.getContext().getResources().getColorStateList(R.color.color_ti_selector_not_full));
            holder.tiImageIV.setImageDrawable(list.get(position).getImageDrawable(holder.itemView.getContext()));
        }

        // Recycled holders may still show the badge from an earlier row, so both branches set
        // visibility.
        if (list.get(position).getVip() == 1){
            holder.tiVip.setVisibility(View.VISIBLE);
        }else {
            holder.tiVip.setVisibility(View.GONE);
        }

        // Both views are set either way for the same recycling reason, which clears a stale
        // highlight.
        if (selectedPosition == position) {
            holder.tiTextTV.setSelected(true);
            holder.tiImageIV.setSelected(true);
        } else {
            holder.tiTextTV.setSelected(false);
            holder.tiImageIV.setSelected(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position;
                // The holder's current adapter position is used instead of the bound position,
                // which goes stale if items move after binding.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    position = holder.getAdapterPosition();
                } else {
                    // With no current position, the tap is treated as a tap on row 0.
                    position = 0;
                }

                TiCameraBeauty tiCameraView = list.get(position);

                switch (tiCameraView) {
                    // Free options post their action string without any vip check.
                    case WHITENING:
                        RxBus.get().post("ACTION_SKIN_WHITENING");
                        break;

                    case BLEMISH_REMOVAL:
                        RxBus.get().post("ACTION_SKIN_BLEMISH_REMOVAL");
                        break;
                    case TENDERNESS:
                        RxBus.get().post("ACTION_SKIN_TENDERNESS");
                        break;
                    case EYE_MAGNIFYING:
                        RxBus.get().post("ACTION_EYE_MAGNIFYING");
                        break;
                    case PRECISE_BEAUTY:
                        // Vip-gated options: a non-vip tap calls senListener and returns, so no
                        // selection is reported or stored.
                        if (TiSharePreferences.vip == 1){
                            RxBus.get().post("ACTION_SKIN_PRECISE_BEAUTY");
                        }else {
                            senListener();
                            return;
                        }
                        break;
                    case CHIN_SLIMMING:
                        if (TiSharePreferences.vip == 1){
                            RxBus.get().post("ACTION_CHIN_SLIMMING");
                        }else {
                            senListener();
                            return;
                        }
                        break;
                    case PRECISE_TENDERNESS:
                        if (TiSharePreferences.vip == 1) {
                            RxBus.get().post("ACTION_SKIN_PRECISE_TENDERNESS");
                        } else {
                            senListener();
                            return;
                        }
                        break;
                    case DARK_CIRCLE:
                        if (TiSharePreferences.vip == 1) {
                            RxBus.get().post("ACTION_SKIN_DARK_CIRCLE");
                        } else {
                            senListener();
                            return;
                        }
                        break;
                    case CROWS_FEET:
                        if (TiSharePreferences.vip == 1) {
                            RxBus.get().post("CROWS_FEET");
                        } else {
                            senListener();
                            return;
                        }
                        break;
                    case NASOLABIAL_FOLD:
                        if (TiSharePreferences.vip == 1) {
                            RxBus.get().post("ACTION_SKIN_NASOLABIAL_FOLD");
                        } else {
                            senListener();
                            return;
                        }
                        break;
                    case HIGH_LIGHT:
                        if (TiSharePreferences.vip == 1) {
                            RxBus.get().post("HIGH_LIGHT");
                        } else {
                            senListener();
                            return;
                        }
                        break;
                }

                // mode 12 is only selectable for vip users
                if (TiSharePreferences.vip == 1 || tiCameraView.getTiMode() != 12) {
                    if (onEntitySelectListener != null) {
                        onEntitySelectListener.onEntitySelect(tiCameraView.getTiMode(), tiCameraView.getStringId(), tiCameraView.getTiSubMode());
                    }

                    // Stored in both places; notifyDataSetChanged then rebinds every row, so the
                    // old highlight clears and the new one shows.
                    selectedPosition = position;
                    TiSelectedPosition.POSITION_BEAUTY = selectedPosition;
                    notifyDataSetChanged();
                } else {
                    senListener();
                }
            }
        });
    }

    /**
     * Does nothing when the hosting panel (the one initialized last, see renderType) has no vip listener.
     */
    static void senListener() {
        // renderType 0 uses TiPhotoShopView's static listener; any other value uses
        // TiCameraView's.
        OnVipFunctionClickListener listener = TiSharePreferences.renderType == 0 ? TiPhotoShopView.onVipFunctionClickListener : TiCameraView.onVipFunctionClickListener;
        if (listener != null) {
            listener.onVipFunctionClick();
        }
    }
}
