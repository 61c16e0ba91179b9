// Stand-in for the face-beauty SDK's frame rotation (cn.lanratra.sdk.bean).
package cn.lanratra.sdk.bean;

public enum TiRotation {
    CLOCKWISE_ROTATION_0, CLOCKWISE_ROTATION_90, CLOCKWISE_ROTATION_180, CLOCKWISE_ROTATION_270
}
