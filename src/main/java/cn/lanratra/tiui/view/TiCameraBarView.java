/*
 * Keeps one SeekBar (0 to 100) and a number label tied to one stored value at a time. Each group
 * (skin, face trim, quick beauty, face shape, filter, hair) remembers its last item in a field, so
 * select*() reopens the group at that item. The select methods only show the stored value, while
 * pick, used by the tagged RxBus handlers, also sends it to the SDK. A user drag stores the value,
 * applies it by key prefix and posts a re-render. init must run first, because it builds the views
 * and registers on RxBus.
 */
package cn.lanratra.tiui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.lanratra.sdk.TiSDKManager;
import cn.lanratra.sdk.bean.TiHairEnum;
import cn.lanratra.tiui.custom.TiSharePreferences;
import cn.lanratra.tiui.model.TiBeautyFilter;
import cn.lanratra.tiui.model.TiFaceShape;
import cn.lanratra.tiui.model.TiFaceShapeVal;
import cn.lanratra.tiui.model.TiHair;
import cn.lanratra.tiui.model.TiQuickBeautyVal;
import cn.lanratra.tiui.model.TiStickerConfig.TiSticker;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

/**
 * The slider of the panels. It shows the stored value of the selected item; a change is stored,
 * handed to TiSDKManager and posted as "ACTION_RENDER_PHOTO" so the photo editors render again.
 * Picks in the lists reach it through RxBus and apply at once.
 */
public class TiCameraBarView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Shown and applied when a key has no stored value. It is also the value onResetBeauty gives
     * every beauty item.
     */
    public static final int DEFAULT_VALUE = 50;
    /**
     * Key prefixes that route apply(): filter_ and hair_ keys have their own SDK calls, and every
     * other key is treated as a beauty name.
     */
    private static final String FILTER = "filter_", HAIR = "hair_", MAKEUP = "makeup_";

    private TiSDKManager tiSDKManager;
    private TextView tiValueTV;
    private SeekBar tiSeekBar;
    /** Stored key of the value the slider shows: a prefix and the item. */
    private String key;
    /**
     * The last skin and face-trim actions chosen. These defaults are what selectBeauty and
     * selectFaceTrim show before any action arrives.
     */
    private String skinItem = "ACTION_SKIN_WHITENING", faceTrimItem = "ACTION_EYE_MAGNIFYING";
    private TiQuickBeautyVal quickBeauty = TiQuickBeautyVal.STANDARD_QUICK_BEAUTY;
    private TiFaceShapeVal faceShape = TiFaceShapeVal.CLASSIC_FACE_SHAPE;
    private TiBeautyFilter filter = TiBeautyFilter.NO_FILTER;
    private TiHairEnum hair = TiHairEnum.NO_HAIR;

    public TiCameraBarView(Context context) {
        super(context);
    }

    public TiCameraBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(TiSDKManager tiSDKManager) {
        this.tiSDKManager = tiSDKManager;
        tiValueTV = new TextView(getContext());
        tiValueTV.setMinEms(2);
        tiSeekBar = new SeekBar(getContext());
        tiSeekBar.setMax(100);
        tiSeekBar.setOnSeekBarChangeListener(this);
        addView(tiValueTV);
        // Zero width with weight 1 gives the slider all the space left after the label.
        addView(tiSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        RxBus.get().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only init sets the manager and registers, so this check pairs the unregister with that
        // registration.
        if (tiSDKManager != null) RxBus.get().unregister(this);
    }

    private void show(String key) {
        this.key = key;
        // setProgress clamps a stored value to 0..100. Because it is a programmatic change, it
        // reaches onProgressChanged with fromUser false, so showing an item never stores or
        // applies anything.
        tiSeekBar.setProgress(TiSharePreferences.getInstance().getValue(key, DEFAULT_VALUE));
        tiValueTV.setText(String.valueOf(tiSeekBar.getProgress()));
        setVisibility(VISIBLE);
    }

    /** Shows the item and applies its stored value at once. */
    private void pick(String key) {
        show(key);
        // Uses the progress rather than the stored value, so the SDK gets the same clamped number
        // the slider shows.
        apply(tiSeekBar.getProgress());
    }

    private void apply(int value) {
        if (key.startsWith(FILTER)) {
            tiSDKManager.setFilter(filter.name(), value);
        } else if (key.startsWith(HAIR)) {
            tiSDKManager.setHair(hair, value);
        } else {
            // Drops everything up to the first underscore, so a makeup key such as
            // makeup_ACTION_BLUSHER becomes ACTION_BLUSHER.
            tiSDKManager.setBeauty(key.substring(key.indexOf('_') + 1), value);
        }
        // Every change, of any kind, asks the photo editors to render again.
        RxBus.get().post("ACTION_RENDER_PHOTO", true);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignores programmatic changes and any drag made before an item has been shown.
        if (!fromUser || key == null) return;
        tiValueTV.setText(String.valueOf(progress));
        TiSharePreferences.getInstance().putValue(key, progress);
        apply(progress);
        // Only beauty keys turn on the reset button, through TiBeautyViewNew.setBtnResetEnabled.
        if (key.startsWith(TiSharePreferences.BEAUTY)) RxBus.get().post("ACTION_ENABLED_BTN_RESET", true);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void hideSeekBar() {
        // INVISIBLE, unlike GONE, keeps the bar's space in the layout.
        setVisibility(INVISIBLE);
    }

    public void selectBeauty() {
        show(TiSharePreferences.BEAUTY + skinItem);
    }

    public void selectFaceTrim() {
        show(TiSharePreferences.BEAUTY + faceTrimItem);
    }

    public void selectFaceShape(boolean fromHome) {
        show(TiSharePreferences.BEAUTY + faceShape.name());
    }

    public void selectQuickBeauty(boolean fromHome) {
        show(TiSharePreferences.BEAUTY + quickBeauty.name());
    }

    /**
     * Unlike onQuickBeauty, this records the item and shows its value but does not send it to the
     * SDK.
     */
    public void showQuickBeautyProgressOnly(TiQuickBeautyVal val) {
        quickBeauty = val;
        selectQuickBeauty(false);
    }

    /**
     * Records the face shape and shows its value without sending it to the SDK.
     */
    public void showFaceShapeProgressOnly(TiFaceShapeVal val) {
        faceShape = val;
        selectFaceShape(false);
    }

    public void selectFilter() {
        show(FILTER + filter.name());
    }

    public void selectHair() {
        show(HAIR + hair.name());
    }

    public void selectGreenScreenEdit() {
        show(MAKEUP + "GREEN_SCREEN");
    }

    public void selectMakeupBlusher() {
        show(MAKEUP + "ACTION_BLUSHER");
    }

    public void selectMakeupEyelash() {
        show(MAKEUP + "ACTION_EYELASH");
    }

    public void selectMakeupEyebrow() {
        show(MAKEUP + "ACTION_EYEBROW");
    }

    public void selectMakeupEyeshadow() {
        show(MAKEUP + "ACTION_EYESHADOW");
    }

    public void selectMakeupLipGloss() {
        show(MAKEUP + "ACTION_LIP_GLOSS");
    }

    public void selectMakeupEyeline() {
        show(MAKEUP + "ACTION_EYELINE");
    }

    /** The skin and face-trim items posted by the beauty and face shape lists. */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onItemAction(String action) {
        if (action.startsWith("ACTION_SKIN_") || action.equals("CROWS_FEET") || action.equals("HIGH_LIGHT")) {
            skinItem = action;
            selectBeauty();
            return;
        }
        boolean faceTrim = action.equals("ACTION_EYE_MAGNIFYING") || action.equals("ACTION_CHIN_SLIMMING");
        // An action also counts as face trim when it equals the action of any TiFaceShape.
        for (TiFaceShape shape : TiFaceShape.values()) faceTrim |= action.equals(shape.getAction());
        if (faceTrim) {
            faceTrimItem = action;
            selectFaceTrim();
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("ACTION_QUICK_BEAUTY")})
    public void onQuickBeauty(TiQuickBeautyVal val) {
        quickBeauty = val;
        // Sends the stored value to the SDK at once, unlike showQuickBeautyProgressOnly.
        pick(TiSharePreferences.BEAUTY + val.name());
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("ACTION_FACE_SHAPE")})
    public void onFaceShape(TiFaceShapeVal val) {
        faceShape = val;
        pick(TiSharePreferences.BEAUTY + val.name());
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("ACTION_FILTER")})
    public void onFilter(TiBeautyFilter filter) {
        this.filter = filter;
        pick(FILTER + filter.name());
    }

    /** NO_HAIR is applied by the photo panel itself. */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("ACTION_HAIR")})
    public void onHair(TiHair tiHair) {
        hair = tiHair.getHairEnum();
        // Any other hair is shown with its stored value but is not applied until the slider moves.
        if (hair != TiHairEnum.NO_HAIR) selectHair();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("ACTION_STICKER")})
    public void onSticker(TiSticker sticker) {
        // Stickers have no slider value: the kind and name go straight to the SDK and the store,
        // and the bar is left unchanged.
        tiSDKManager.setEffect(sticker.getKind(), sticker.getName());
        TiSharePreferences.getInstance().putNoBar(sticker.getKind(), sticker.getName());
        if ("interaction".equals(sticker.getKind())) RxBus.get().post("ACTION_SHOW_INTERACTION", sticker.getHint());
        RxBus.get().post("ACTION_RENDER_PHOTO", true);
    }

    /** The beauty values go back to their defaults. */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("ACTION_RESET_BEAUTY")})
    public void onResetBeauty(Boolean reset) {
        // Every item that the store reports as reset is also set to DEFAULT_VALUE in the SDK.
        for (String item : TiSharePreferences.getInstance().resetBeauty()) tiSDKManager.setBeauty(item, DEFAULT_VALUE);
        // Reads the store again only while a beauty key is on screen, so the visible slider
        // matches the reset.
        if (getVisibility() == VISIBLE && key.startsWith(TiSharePreferences.BEAUTY)) show(key);
        RxBus.get().post("ACTION_RENDER_PHOTO", true);
    }
}
