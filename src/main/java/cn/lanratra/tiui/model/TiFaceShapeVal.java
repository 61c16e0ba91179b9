/*
 * Lists the five whole-face presets as bare constants carrying no data.
 */
package cn.lanratra.tiui.model;

/**
 * Whole-face presets; the slider sets the strength of the chosen one.
 */
public enum TiFaceShapeVal {
    CLASSIC_FACE_SHAPE, SQUARE_FACE_SHAPE, LONG_FACE_SHAPE, ROUND_FACE_SHAPE, THIN_FACE_SHAPE
}
