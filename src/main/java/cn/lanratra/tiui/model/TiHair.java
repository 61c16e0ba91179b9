/*
 * Pairs each hair colour's label string with the SDK hair value it stands for.
 */
package cn.lanratra.tiui.model;

import cn.lanratra.sdk.bean.TiHairEnum;
import cn.lanratra.tiui.R;

/**
 * Hair colours of the HAIR tab; a pick is posted with the tag "ACTION_HAIR".
 */
public enum TiHair {
    /**
     * The first entry maps to the SDK's NO_HAIR value; the list shows the entries in this order.
     */
    NO_HAIR(R.string.ti_hair_none, TiHairEnum.NO_HAIR),
    GOLD_HAIR(R.string.ti_hair_gold, TiHairEnum.GOLD_HAIR),
    BROWN_HAIR(R.string.ti_hair_brown, TiHairEnum.BROWN_HAIR),
    RED_HAIR(R.string.ti_hair_red, TiHairEnum.RED_HAIR);

    private final int stringId;
    private final TiHairEnum hairEnum;

    TiHair(int stringId, TiHairEnum hairEnum) {
        this.stringId = stringId;
        this.hairEnum = hairEnum;
    }

    public TiHairEnum getHairEnum() {
        return hairEnum;
    }

    public int getStringId() {
        return stringId;
    }
}
