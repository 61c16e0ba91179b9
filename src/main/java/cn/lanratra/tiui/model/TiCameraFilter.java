/*
 * Enumerates the three camera filter entries, each pairing a label string resource, a small and a
 * full-size drawable resource, a sub-mode number and a vip flag. Labels and icons stay plain
 * resource ids until a caller resolves them through a Context at display time. Each constant is
 * one shared instance, so setVip changes the flag for every holder of that constant.
 */
package cn.lanratra.tiui.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.lanratra.tiui.R;

public enum TiCameraFilter {
    /**
     * FILTER passes vip 0 explicitly, while the four-argument entries below get vip 1 from their
     * constructor.
     */
    FILTER(R.string.filter, R.drawable.ic_ti_camera_filter, R.drawable.ic_ti_camera_filter_full, 30, 0),
    ROCK(R.string.rock, R.drawable.ic_ti_camera_rock, R.drawable.ic_ti_camera_rock_full, 60),
    DISTORTION(R.string.distortion, R.drawable.ic_ti_camera_distortion, R.drawable.ic_ti_camera_distortion_full, 61);

    private final int stringId;
    private final int imageId;
    private final int fullImgId;
    private final int subTiMode;
    /**
     * Starts at 0 and has no setter here, so getType returns 0 unless something else assigns it.
     */
    private int type = 0;
    private int vip;


    /**
     * Defaults the sub-mode to 30 and leaves vip at the int default of 0.
     */
    TiCameraFilter(int stringId, int imageId, int fullImgId) {
        this.stringId = stringId;
        this.imageId = imageId;
        this.fullImgId = fullImgId;
        this.subTiMode = 30;

    }

    TiCameraFilter(int stringId, int imageId, int fullImgId, int subTiMode) {
        this.stringId = stringId;
        this.imageId = imageId;
        this.fullImgId = fullImgId;
        this.subTiMode = subTiMode;
        this.vip = 1;

    }

    TiCameraFilter(int stringId, int imageId, int fullImgId, int subTiMode, int vip) {
        this.stringId = stringId;
        this.imageId = imageId;
        this.fullImgId = fullImgId;
        this.subTiMode = subTiMode;
        this.vip = vip;

    }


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


    public int getSubTiMode() {
        return subTiMode;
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
