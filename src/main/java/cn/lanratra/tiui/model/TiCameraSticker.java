/*
 * Enumerates the five sticker-type entries, each with a label string resource, one icon resource
 * used for both the small and full images, a sub-mode from 21 to 25 and a vip flag. Every constant
 * uses the four-argument constructor, so each starts with vip 1. Labels and icons are resolved
 * through a caller-supplied Context, and setVip mutates the shared constant.
 */
package cn.lanratra.tiui.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.lanratra.tiui.R;

public enum TiCameraSticker {
    STICKER(R.string.sticker, R.drawable.ic_ti_sticker, R.drawable.ic_ti_sticker, 21),
    INTERACTION(R.string.interaction, R.drawable.ic_ti_interaction, R.drawable.ic_ti_interaction, 22),
    MASK(R.string.mask, R.drawable.ic_ti_mask, R.drawable.ic_ti_mask, 23),
    GIFT(R.string.gift, R.drawable.ic_ti_gift, R.drawable.ic_ti_gift, 24),
    WATERMARK(R.string.watermark, R.drawable.ic_ti_watermark, R.drawable.ic_ti_watermark, 25);

    private final int stringId;
    private final int imageId;
    private final int fullImgId;
    private int tiSubMode;
    private int type = 0;
    private int vip;


    /**
     * Defaults the sub-mode to 21 and leaves vip at 0.
     */
    TiCameraSticker(int stringId, int imageId, int fullImgId) {
        this.stringId = stringId;
        this.imageId = imageId;
        this.fullImgId = fullImgId;
        this.tiSubMode = 21;

    }

    TiCameraSticker(int stringId, int imageId, int fullImgId, int tiSubMode) {
        this.stringId = stringId;
        this.imageId = imageId;
        this.fullImgId = fullImgId;
        this.tiSubMode = tiSubMode;
        this.vip = 1;

    }


    /**
     * For every constant here fullImgId equals imageId, so this returns the same drawable as
     * getImageDrawable.
     */
    public Drawable getFullImageDrawable(Context context) {
        return context.getResources().getDrawable(fullImgId);
    }


    public Drawable getImageDrawable(Context context) {
        return context.getResources().getDrawable(imageId);
    }


    public String getString(Context context) {
        return context.getResources().getString(stringId);
    }


    public int getStringId() {
        return stringId;
    }


    public int getTiSubMode() {
        return tiSubMode;
    }

    public int getType() {
        return type;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
