/*
 * Labels stickers by name and posts the picked TiSticker on the RxBus under its tag.
 */
package cn.lanratra.tiui.adapter;

import android.content.Context;

import cn.lanratra.tiui.R;
import cn.lanratra.tiui.model.TiStickerConfig.TiSticker;

import com.hwangjr.rxbus.RxBus;

import java.util.List;

/**
 * Stickers or effects of one kind (the first one removes it); a pick is posted with the tag
 * "ACTION_STICKER".
 */
public class TiStickerAdapter extends TiItemAdapter<TiSticker> {

    public TiStickerAdapter(List<TiSticker> stickers) {
        super(stickers);
    }

    @Override
    protected String getLabel(Context context, TiSticker item) {
        // An empty name gets the ti_none string instead of a blank label.
        return item.getName().isEmpty() ? context.getString(R.string.ti_none) : item.getName();
    }

    @Override
    protected void onPick(TiSticker item) {
        RxBus.get().post("ACTION_STICKER", item);
    }
}
