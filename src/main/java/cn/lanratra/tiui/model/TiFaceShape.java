/*
 * Lists the face-shape and face-reshaping options, 25 in all, grouped by a sub-mode number: 15 for
 * the four preset shapes, then 16 for face, 17 eye, 18 nose, 19 mouth and 50 brow adjustments.
 * Preset entries carry a TiFaceShapeVal and no action. Every other entry carries a null
 * TiFaceShapeVal and an action string instead, so callers can tell the two kinds apart by which
 * one is null. Labels and icons are resolved through a caller-supplied Context, and each entry
 * starts with vip 1.
 */
package cn.lanratra.tiui.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.lanratra.tiui.R;

public enum TiFaceShape {
    /**
     * The four preset shapes use the five-argument constructor, so getAction returns null for
     * them.
     */
    SQUARE_FACE(R.string.square_face, TiFaceShapeVal.SQUARE_FACE_SHAPE, R.drawable.ic_ti_square_face_shape, R.drawable.ic_ti_square_face_shape_full, 15),
    LONG_FACE(R.string.long_face, TiFaceShapeVal.LONG_FACE_SHAPE, R.drawable.ic_ti_long_face_shape, R.drawable.ic_ti_long_face_shape_full, 15),
    ROUND_FACE(R.string.round_face, TiFaceShapeVal.ROUND_FACE_SHAPE, R.drawable.ic_ti_round_face_shape, R.drawable.ic_ti_round_face_shape_full, 15),
    THIN_FACE(R.string.thin_face, TiFaceShapeVal.THIN_FACE_SHAPE, R.drawable.ic_ti_thin_face_shape, R.drawable.ic_ti_thin_face_shape_full, 15),
    /**
     * From here on, each action string is the constant's own name prefixed with ACTION_, for
     * example FACE_NARROWING maps to ACTION_FACE_NARROWING.
     */
    FACE_NARROWING(R.string.face_narrowing, null, R.drawable.ic_ti_face_narrowing, R.drawable.ic_ti_face_narrowing_full, 16, "ACTION_FACE_NARROWING"),
    CHEEKBONE_SLIMMING(R.string.cheekbone_slimming, null, R.drawable.ic_ti_cheekbone_slimming, R.drawable.ic_ti_cheekbone_slimming_full, 16, "ACTION_CHEEKBONE_SLIMMING"),
    JAWBONE_SLIMMING(R.string.jawbone_slimming, null, R.drawable.ic_ti_jawbone_slimming, R.drawable.ic_ti_jawbone_slimming_full, 16, "ACTION_JAWBONE_SLIMMING"),
    JAW_TRANSFORMING(R.string.jaw_transforming, null, R.drawable.ic_ti_jaw_transforming, R.drawable.ic_ti_jaw_transforming_full, 16, "ACTION_JAW_TRANSFORMING"),
    JAW_SLIMMING(R.string.jaw_slimming, null, R.drawable.ic_ti_jaw_slimming, R.drawable.ic_ti_jaw_slimming_full, 16, "ACTION_JAW_SLIMMING"),
    FOREHEAD_TRANSFORMING(R.string.forehead_transforming, null, R.drawable.ic_ti_forehead_transforming, R.drawable.ic_ti_forehead_transforming_full, 16, "ACTION_FOREHEAD_TRANSFORMING"),
    EYE_INNER_CORNERS(R.string.eye_inner_corners, null, R.drawable.ic_ti_eye_inner_corners, R.drawable.ic_ti_eye_inner_corners_full, 17, "ACTION_EYE_INNER_CORNERS"),
    EYE_OUTER_CORNERS(R.string.eye_outer_corners, null, R.drawable.ic_ti_eye_outer_corners, R.drawable.ic_ti_eye_outer_corners_full, 17, "ACTION_EYE_OUTER_CORNERS"),
    EYE_SPACING(R.string.eye_spacing, null, R.drawable.ic_ti_eye_spacing, R.drawable.ic_ti_eye_spacing_full, 17, "ACTION_EYE_SPACING"),
    EYE_CORNERS(R.string.eye_corners, null, R.drawable.ic_ti_eye_corners, R.drawable.ic_ti_eye_corners_full, 17, "ACTION_EYE_CORNERS"),
    NOSE_MINIFYING(R.string.nose_minifying, null, R.drawable.ic_ti_nose_minifying, R.drawable.ic_ti_nose_minifying_full, 18, "ACTION_NOSE_MINIFYING"),
    NOSE_ELONGATING(R.string.nose_elongating, null, R.drawable.ic_ti_nose_elongating, R.drawable.ic_ti_nose_elongating_full, 18, "ACTION_NOSE_ELONGATING"),
    MOUTH_TRANSFORMING(R.string.mouth_transforming, null, R.drawable.ic_ti_mouth_transforming, R.drawable.ic_ti_mouth_transforming_full, 19, "ACTION_MOUTH_TRANSFORMING"),
    MOUTH_HEIGHT(R.string.mouth_height, null, R.drawable.ic_ti_mouth_height, R.drawable.ic_ti_mouth_height_full, 19, "ACTION_MOUTH_HEIGHT"),
    MOUTH_LIP_SIZE(R.string.mouth_lip_size, null, R.drawable.ic_ti_mouth_lip_size, R.drawable.ic_ti_mouth_lip_size_full, 19, "ACTION_MOUTH_LIP_SIZE"),
    MOUTH_SMILING(R.string.mouth_smiling, null, R.drawable.ic_ti_mouth_smiling, R.drawable.ic_ti_mouth_smiling_full, 19, "ACTION_MOUTH_SMILING"),
    /**
     * The brow group jumps to sub-mode 50 rather than continuing at 20.
     */
    BROW_HEIGHT(R.string.brow_height, null, R.drawable.ic_ti_brow_height, R.drawable.ic_ti_brow_height_full, 50, "ACTION_BROW_HEIGHT"),
    BROW_LENGTH(R.string.brow_length, null, R.drawable.ic_ti_brow_length, R.drawable.ic_ti_brow_length_full, 50, "ACTION_BROW_LENGTH"),
    BROW_SPACE(R.string.brow_space, null, R.drawable.ic_ti_brow_space, R.drawable.ic_ti_brow_space_full, 50, "ACTION_BROW_SPACE"),
    BROW_SIZE(R.string.brow_size, null, R.drawable.ic_ti_brow_size, R.drawable.ic_ti_brow_size_full, 50, "ACTION_BROW_SIZE"),
    BROW_CORNER(R.string.brow_corner, null, R.drawable.ic_ti_brow_corner, R.drawable.ic_ti_brow_corner_full, 50, "ACTION_BROW_CORNER");


    private int stringId;
    /**
     * Null for every entry except the four sub-mode 15 presets.
     */
    private TiFaceShapeVal faceShapeVal;
    private int imageId;
    private int fullImgId;
    private int subMode;
    /**
     * Null for the four presets, which are built without it.
     */
    private String action;
    private int vip;


    /**
     * Used by every reshaping entry, and vip is fixed to 1 here whatever the arguments are.
     */
    TiFaceShape(int stringId, TiFaceShapeVal faceShapeVal, int imageId, int fullImgId, int subMode, String action) {
        this.stringId = stringId;
        this.faceShapeVal = faceShapeVal;
        this.imageId = imageId;
        this.fullImgId = fullImgId;
        this.subMode = subMode;
        this.action = action;

        this.vip = 1;
    }

    /**
     * Leaves action null, and only the preset shapes call this form.
     */
    TiFaceShape(int stringId, TiFaceShapeVal faceShapeVal, int imageId, int fullImgId, int subMode) {
        this.stringId = stringId;
        this.faceShapeVal = faceShapeVal;
        this.imageId = imageId;
        this.fullImgId = fullImgId;
        this.subMode = subMode;
        this.vip = 1;
    }

    /**
     * Returns null for SQUARE_FACE, LONG_FACE, ROUND_FACE and THIN_FACE, so callers that switch on
     * it must handle null.
     */
    public String getAction() {
        return action;
    }

    public TiFaceShapeVal getFaceShapeVal() {
        return faceShapeVal;
    }

    /**
     * Looks up the resource in the given Context on each call, so the result follows that
     * context's configuration and nothing is cached here.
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


    public int getSubMode() {
        return subMode;
    }

    public int getVip() {
        return vip;
    }

    /**
     * The change applies to the single shared enum instance, so every caller of getVip sees it
     * until it is set again.
     */
    public void setVip(int vip) {
        this.vip = vip;
    }
}
