/*
 * Reuses the camera page, but sends picks to the photo editor panel and narrows the beauty list by
 * tab.
 */
package cn.lanratra.tiui.fragment;

import cn.lanratra.tiui.listener.OnEntitySelectListener;
import cn.lanratra.tiui.model.TiCameraBeauty;
import cn.lanratra.tiui.view.TiPhotoShopView;

import java.util.ArrayList;
import java.util.List;

/**
 * A photo editor tab's page: like the camera's, opened in TiPhotoShopView. The beauty tab lists
 * the skin items, the face trim tab (12) the face items.
 */
public class TiBeautyFragment extends TiCameraBeautyFragment {

    public TiBeautyFragment() {
    }

    public TiBeautyFragment(int tiMode) {
        super(tiMode);
    }

    @Override
    protected OnEntitySelectListener getPanel() {
        return TiPhotoShopView.tiPhotoShopView;
    }

    @Override
    protected List<TiCameraBeauty> getBeautyItems() {
        List<TiCameraBeauty> items = new ArrayList<>();
        for (TiCameraBeauty item : TiCameraBeauty.values()) {
            // Mode 1 items never show. Skin items (mode 10, sub mode 10) appear only on tab 10,
            // and all other items only on other tabs. For example, on tab 12 a skin item gives
            // true == false and is left out.
            boolean skin = item.getTiMode() == 10 && item.getTiSubMode() == 10;
            if (item.getTiMode() != 1 && skin == (getTiMode() == 10)) items.add(item);
        }
        return items;
    }
}
