/*
 * Lists the beauty options, each with a name string, a small icon, a full icon, a mode, a sub-mode
 * and a vip flag. Four constructors fill in defaults: the mode and sub-mode become 10 unless they
 * are passed, and vip becomes 1 unless it is passed. The getters return the raw ids, or resolve
 * them to a string or drawable through the given Context.
 */
package cn.lanratra.tiui.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.lanratra.tiui.R;

public enum TiCameraBeauty {

    /**
     * Six-arg form: mode 1, sub-mode 1, vip 0.
     */
    AUTO_BEAUTY(R.string.quick_beauty, R.drawable.ic_ti_quick_beauty, R.drawable.ic_ti_quick_beauty_full, 1, 1, 0),
    /**
     * Four-arg form: mode and sub-mode fall back to 10, and vip is 0, as for the next two
     * constants.
     */
    WHITENING(R.string.skin_whitening, R.drawable.ic_ti_whitening, R.drawable.ic_ti_whitening_full, 0),
    BLEMISH_REMOVAL(R.string.skin_blemish_removal, R.drawable.ic_ti_blemish_removal, R.drawable.ic_ti_blemish_removal_full, 0),
    TENDERNESS(R.string.skin_tenderness, R.drawable.ic_ti_tenderness, R.drawable.ic_ti_tenderness_full, 0),
    /**
     * Mode 10 with sub-mode 12 and vip 0; CHIN_SLIMMING below uses the same mode and sub-mode but,
     * through the five-arg form, gets vip 1.
     */
    EYE_MAGNIFYING(R.string.eye_magnifying, R.drawable.ic_ti_eye_magnifying, R.drawable.ic_ti_eye_magnifying_full, 10, 12, 0),
    CHIN_SLIMMING(R.string.chin_slimming, R.drawable.ic_ti_chin_slimming, R.drawable.ic_ti_chin_slimming_full, 10, 12),
    /**
     * These six share mode 12 and differ only in sub-mode (15, 16, 17, 18, 19, 50); each gets vip
     * 1.
     */
    FACE_SHAPE(R.string.face_shape, R.drawable.ic_ti_face_shape, R.drawable.ic_ti_face_shape_full, 12, 15),
    FACE_EDIT(R.string.category_face, R.drawable.ic_ti_face_edit, R.drawable.ic_ti_face_edit_full, 12, 16),
    EYES(R.string.category_eye, R.drawable.ic_ti_eyes, R.drawable.ic_ti_eyes_full, 12, 17),
    NOSE(R.string.category_nose, R.drawable.ic_ti_nose, R.drawable.ic_ti_nose_full, 12, 18),
    MOUTH(R.string.category_mouth, R.drawable.ic_ti_mouth, R.drawable.ic_ti_mouth_full, 12, 19),
    BROW(R.string.category_brow, R.drawable.ic_ti_brow, R.drawable.ic_ti_brow_full, 12, 50),
    /**
     * Three-arg form: this and the following constants get mode 10, sub-mode 10, vip 1.
     */
    PRECISE_BEAUTY(R.string.skin_grinding, R.drawable.ic_ti_precise_beauty, R.drawable.ic_ti_precise_beauty_full),
    PRECISE_TENDERNESS(R.string.skin_precise_tenderness, R.drawable.ic_ti_precise_tenderness, R.drawable.ic_ti_precise_tenderness_full),
    HIGH_LIGHT(R.string.high_light, R.drawable.ic_ti_high_light, R.drawable.ic_ti_high_light_full),
    DARK_CIRCLE(R.string.skin_dark_circle, R.drawable.ic_ti_dark_circle, R.drawable.ic_ti_dark_circle_full),
    CROWS_FEET(R.string.skin_cows_feet, R.drawable.ic_ti_crows_feet, R.drawable.ic_ti_crows_feet_full),
    NASOLABIAL_FOLD(R.string.skin_nasolabial_fold, R.drawable.ic_ti_nasolabial_fold, R.drawable.ic_ti_nasolabial_fold_full);

    private final int stringId;
    private final int imageId;
    private final int fullImgId;
    /**
     * Not final, but only the constructors assign it, so it is fixed once the constant is built.
     */
    private int tiMode;
    private int tiSubMode;
    /**
     * No method here assigns type, so getType returns 0 for every constant.
     */
    private int type = 0;
    /**
     * Each enum constant exists once per class loader, so a setVip call changes this value for
     * every user of that constant.
     */
    private int vip;


    TiCameraBeauty(int stringId, int imageId, int fullImgId) {
        this.stringId = stringId;
        this.imageId = imageId;
        this.fullImgId = fullImgId;
        this.tiMode = 10;
        this.tiSubMode = 10;
        vip = 1;
    }

    TiCameraBeauty(int stringId, int imageId, int fullImgId, int vip) {
        this.stringId = stringId;
        this.imageId = imageId;
        this.fullImgId = fullImgId;
        this.tiMode = 10;
        this.tiSubMode = 10;
        this.vip = vip;
    }

    TiCameraBeauty(int stringId, int imageId, int fullImgId, int tiMode, int tiSubMode) {
        this.stringId = stringId;
        this.imageId = imageId;
        this.fullImgId = fullImgId;
        this.tiMode = tiMode;
        this.tiSubMode = tiSubMode;
        vip = 1;
    }

    TiCameraBeauty(int stringId, int imageId, int fullImgId, int tiMode, int tiSubMode, int vip) {
        this.stringId = stringId;
        this.imageId = imageId;
        this.fullImgId = fullImgId;
        this.tiMode = tiMode;
        this.tiSubMode = tiSubMode;
        this.vip = vip;
    }

    /**
     * Resolves the full icon id through the context's resources; the context must not be null.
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

    public int getTiMode() {
        return tiMode;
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

    /**
     * Overrides the vip value set by the constructor; the change lasts until the next call, as the
     * constant is shared.
     */
    public void setVip(int vip) {
        this.vip = vip;
    }
}
