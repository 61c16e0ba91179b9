// Stand-in for the face-beauty SDK's hair colours (cn.lanratra.sdk.bean).
package cn.lanratra.sdk.bean;

public enum TiHairEnum {
    NO_HAIR, GOLD_HAIR, BROWN_HAIR, RED_HAIR
}
