/*
 * Holds two mutable static row indexes, both starting at 0, shared across the whole process.
 */
package cn.lanratra.tiui.model;

/**
 * Last picked row of lists that are created anew each time, shared by all their instances.
 */
public class TiSelectedPosition {
    public static int POSITION_BEAUTY = 0;
    public static int POSITION_ROCK = 0;
}
