/*
 * Builds and shows a modal dialog whose layout and text are chosen by an integer type passed to
 * the constructor. When show() runs, buildLayout creates every view in code and sizes it from the
 * screen dimensions. configureContent then sets the labels, backgrounds and visibility for that
 * type, and bindListeners wires the two buttons. The view fields stay null until buildLayout fills
 * them, so that order of calls matters. Each button dismisses the dialog before calling the
 * listener, while the close icon only dismisses.
 */
package bai.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listener.DialogListener;
import bai.util.ResourceLoader;
import bai.util.ScreenUtil;

import com.face.retouch.photo.editor.pro.R;

/**
 * A dialog built entirely in code with no layout XML, so one class can serve every numbered
 * variant. Sizes come from the screen through ScreenUtil, and images come from app assets through
 * ResourceLoader.
 */
public class UpgradeDialog extends Dialog {
    /**
     * Used for string lookup and asset drawables on every show, so it must stay valid while the
     * dialog lives.
     */
    private Context context = null;
    private TextView confirmButton = null;
    private TextView cancelButton = null;
    /**
     * Selects sizes in buildLayout and texts in configureContent. The types handled are 1 to 10,
     * 12 and 14 to 17. Any other value, such as 11 or 13, keeps the placeholder texts set in
     * buildLayout.
     */
    private int dialogType = 0;
    private TextView titleText = null;
    private TextView messageText  = null;
    private TextView detailText = null;
    /**
     * Gets an image only for types 1 and 6. For other types it stays empty but still takes its
     * layout space unless configureContent hides it.
     */
    private ImageView iconView = null;
    /**
     * Assigned in buildLayout rather than declared with the other views. It is read again in
     * configureContent for type 5.
     */
    private ImageView closeButton;
    /**
     * Called from both buttons without a null check, so a null listener throws as soon as a button
     * is tapped.
     */
    private DialogListener listener = null;

    public UpgradeDialog(Context context, int dialogType, DialogListener listener) {
        super(context, R.style.OtherThemeActivity);
        this.context = context;
        this.dialogType  = dialogType;
        this.listener = listener;
    }

    @Override
    public void show() {
        // The window is shown first and its content is set afterwards inside buildLayout. The
        // three calls below must keep this order, because configureContent and bindListeners
        // dereference views that only buildLayout creates. Calling show again rebuilds every view
        // and replaces the previous content.
        super.show();
        buildLayout();
        configureContent();
        bindListeners();
    }



    @Override
    public void dismiss() {
        super.dismiss();
    }



    /**
     * Per-type texts, colours and visibility, applied after buildLayout has created the views. It
     * only overrides the defaults set there; nothing is reset between cases.
     */
    private void configureContent(){
        switch (this.dialogType){
            // Types 1 and 5 use the same texts. Type 5 additionally blocks back and outside-touch
            // cancelling and hides the close icon, so only the two buttons can close it.
            case 1:
                detailText.setVisibility(View.GONE);
                confirmButton.setText(context.getString(R.string.upgrade_to_vip));
                confirmButton.setBackgroundResource(cn.lanratra.tiui.R.drawable.bottom_background_button);
                confirmButton.setTextColor(Color.WHITE);
                cancelButton.setText(context.getString(R.string.continue_with_ads));
                cancelButton.setTextColor(Color.BLACK);
                titleText.setText(context.getString(R.string.remove_ad));
                messageText.setText(context.getString(R.string.remove_ad_des));
                break;
            // Types 2, 3 and 4 share one shape: no title, icon or detail, only a single message.
            // They differ in the message string, and type 4 uses an ok label on the lower button.
            case 2:
                detailText.setVisibility(View.GONE);
                confirmButton.setText(context.getString(R.string.upgrade_to_vip));
                confirmButton.setBackgroundResource(cn.lanratra.tiui.R.drawable.bottom_background_button);
                confirmButton.setTextColor(Color.WHITE);
                cancelButton.setText(context.getString(R.string.continue_with_ads));
                cancelButton.setTextColor(Color.BLACK);
                messageText.setText(context.getString(R.string.video_not_load));
                iconView.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                break;
            case 3:
                detailText.setVisibility(View.GONE);
                confirmButton.setText(context.getString(R.string.upgrade_to_vip));
                confirmButton.setBackgroundResource(cn.lanratra.tiui.R.drawable.bottom_background_button);
                confirmButton.setTextColor(Color.WHITE);
                cancelButton.setText(context.getString(R.string.continue_with_ads));
                cancelButton.setTextColor(Color.BLACK);
                messageText.setText(context.getString(R.string.video_skip));
                iconView.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                break;
            case 4:
                detailText.setVisibility(View.GONE);
                confirmButton.setText(context.getString(R.string.upgrade_to_vip));
                confirmButton.setBackgroundResource(cn.lanratra.tiui.R.drawable.bottom_background_button);
                confirmButton.setTextColor(Color.WHITE);
                cancelButton.setText(context.getString(R.string.ok));
                cancelButton.setTextColor(Color.BLACK);
                messageText.setText(context.getString(R.string.free_save));
                iconView.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                break;
            case 5:
                detailText.setVisibility(View.GONE);
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                closeButton.setVisibility(View.GONE);
                confirmButton.setText(context.getString(R.string.upgrade_to_vip));
                confirmButton.setBackgroundResource(cn.lanratra.tiui.R.drawable.bottom_background_button);
                confirmButton.setTextColor(Color.WHITE);
                cancelButton.setText(context.getString(R.string.continue_with_ads));
                cancelButton.setTextColor(Color.BLACK);
                titleText.setText(context.getString(R.string.remove_ad));
                messageText.setText(context.getString(R.string.remove_ad_des));
                break;
            // The only type that uses detailText. It hides the title and the lower button, leaving
            // one confirm action under the question image that buildLayout sets for type 6.
            case 6:
                titleText.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                confirmButton.setBackgroundResource(cn.lanratra.tiui.R.drawable.bottom_background_button);
                confirmButton.setTextColor(Color.WHITE);
                confirmButton.setText(context.getString(R.string.complete_now));
                messageText.setText(context.getString(R.string.question_dialog_msg1));
                detailText.setText(context.getString(R.string.question_dialog_msg2));
                break;
            // From here on, some types give the confirm button a white asset background and the
            // cancel button a coloured one.
            case 7:
                confirmButton.setText(context.getString(R.string.disconnect_label));
                confirmButton.setBackground(ResourceLoader.getInstance().getAssetDrawable(context,"assets/res/dialog_drawable/dialog_white.png"));
                confirmButton.setTextColor(Color.BLACK);
                cancelButton.setText(context.getString(cn.lanratra.tiui.R.string.cancel));
                cancelButton.setBackground(ResourceLoader.getInstance().getAssetDrawable(context,"assets/res/dialog_drawable/dialog_color.png"));
                titleText.setText(context.getString(R.string.vpn_is_connecting));
                messageText.setText(context.getString(R.string.to_disconnect));
                break;
            case 8:
                confirmButton.setText(context.getString(R.string.ok));
                confirmButton.setBackgroundResource(R.drawable.confirm_dialog_left_button_bg);
                confirmButton.setTextColor(Color.WHITE);
                cancelButton.setVisibility(View.GONE);
                titleText.setText(context.getString(R.string.net_not_connected));
                messageText.setText(context.getString(R.string.please_try_again));
                break;
            case 9:
                confirmButton.setText(context.getString(R.string.ok));
                confirmButton.setBackground(ResourceLoader.getInstance().getAssetDrawable(context,"assets/res/dialog_drawable/dialog_white.png"));
                confirmButton.setTextColor(Color.BLACK);
                cancelButton.setVisibility(View.GONE);
                titleText.setText(context.getString(R.string.app_latest_version));
                messageText.setVisibility(View.GONE);
               break;
            // The labels are crossed here: the upper button, which fires onConfirm, shows the
            // cancel string, and the lower button, which fires onCancel, shows the upgrade string.
            // Type 12 follows the same pattern with an ok label.
            case 10:
                confirmButton.setText(context.getString(cn.lanratra.tiui.R.string.cancel));
                confirmButton.setBackground(ResourceLoader.getInstance().getAssetDrawable(context,"assets/res/dialog_drawable/dialog_white.png"));
                confirmButton.setTextColor(Color.BLACK);
                cancelButton.setText(context.getString(R.string.upgrade));
                cancelButton.setBackground(ResourceLoader.getInstance().getAssetDrawable(context,"assets/res/dialog_drawable/dialog_color.png"));
                titleText.setText(context.getString(R.string.go_to_google_play));
                messageText.setVisibility(View.GONE);
                break;
            case 12:
                confirmButton.setText(context.getString(cn.lanratra.tiui.R.string.cancel));
                confirmButton.setBackground(ResourceLoader.getInstance().getAssetDrawable(context,"assets/res/dialog_drawable/dialog_white.png"));
                confirmButton.setTextColor(Color.BLACK);
                cancelButton.setText(context.getString(R.string.ok));
                cancelButton.setBackground(ResourceLoader.getInstance().getAssetDrawable(context,"assets/res/dialog_drawable/dialog_color.png"));
                titleText.setText(context.getString(R.string.app_proxy_switch));
                messageText.setVisibility(View.GONE);
                break;
            case 14:
                confirmButton.setText(context.getString(R.string.ok));
                confirmButton.setBackground(ResourceLoader.getInstance().getAssetDrawable(context,"assets/res/dialog_drawable/dialog_white.png"));
                confirmButton.setTextColor(Color.BLACK);
                cancelButton.setVisibility(View.GONE);
                titleText.setText(context.getString(R.string.thanks));
                messageText.setVisibility(View.GONE);
                break;
            case 15:
                confirmButton.setText(context.getString(R.string.ok));
                confirmButton.setBackground(ResourceLoader.getInstance().getAssetDrawable(context,"assets/res/dialog_drawable/dialog_white.png"));
                confirmButton.setTextColor(Color.BLACK);
                cancelButton.setVisibility(View.GONE);
                titleText.setText(context.getString(R.string.app_proxy_toast));
                messageText.setVisibility(View.GONE);
                break;
            case 16:
                confirmButton.setText(context.getString(R.string.ok));
                confirmButton.setBackgroundResource(R.drawable.confirm_dialog_left_button_bg);
                confirmButton.setTextColor(Color.WHITE);
                cancelButton.setVisibility(View.GONE);
                // Uses the resource-id overload of setText with a string from another module's R
                // class, not context.getString.
                titleText.setText(cn.lanratra.sdk.R.string.app_name);
                // A fixed literal, not a resource, so it is shown as-is in every locale.
                messageText.setText("Due to policy,this services is not available in China.Thank you for your understanding!因政策原因，本服務暫停在中國大陸區使用，謝謝諒解。");
                break;
            case 17:
                confirmButton.setText(context.getString(R.string.ok));
                confirmButton.setBackground(ResourceLoader.getInstance().getAssetDrawable(context,"assets/res/dialog_drawable/dialog_color.png"));
                confirmButton.setTextColor(Color.WHITE);
                cancelButton.setText(context.getString(cn.lanratra.tiui.R.string.cancel));
                // The text and background set on the hidden cancel button have no visible effect
                // while it stays GONE.
                cancelButton.setVisibility(View.GONE);
                cancelButton.setBackground(ResourceLoader.getInstance().getAssetDrawable(context,"assets/res/dialog_drawable/dialog_color.png"));
                titleText.setText(context.getString(R.string.server_is_busy));
                messageText.setText(context.getString(R.string.try_again));
                break;
            default:
                break;
        }
    }

    /**
     * Creates the view tree in this order: root, close row, panel, then title, icon, message,
     * detail and two button rows. The panel and text sizes branch on dialogType, and the result is
     * installed with setContentView.
     */
    private void buildLayout(){
        getWindow().setBackgroundDrawable(ResourceLoader.getInstance().getAssetDrawable(context, "assets/res/common_drawable/self_translate.png"));
        int width = ScreenUtil.getScreenWidth();
        int height = ScreenUtil.getScreenHeight();
        // Swaps the values so width is always the shorter side, which keeps landscape sizes equal
        // to portrait ones. For example, 1920x1080 becomes width 1080 and height 1920.
        if(width > height){
            width = ScreenUtil.getScreenHeight();
            height = ScreenUtil.getScreenWidth();
        }

        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        layout.setLayoutParams(layoutParams);
        // close button
        RelativeLayout closeLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams closeLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeLayout.setLayoutParams(closeLayoutParams);
        closeButton = new ImageView(context);
        closeButton.setImageDrawable(ResourceLoader.getInstance().getAssetDrawable(context, "assets/res/dialog_drawable/dialog_close.png"));
        // Square icon a nineteenth of the short side. With width 1080, integer division gives 56
        // px, with a top margin of 32 px and a right margin of 162 px.
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(width / 19, width / 19);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButtonParams.setMargins(0, width * 3 / 100, width * 6 / 40, 0);
        closeButton.setLayoutParams(closeButtonParams);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without calling the listener, so neither onConfirm nor onCancel fires
                // when the close icon is used.
                UpgradeDialog.this.dismiss();
            }
        });

        // inner layout
        LinearLayout layout_inner_bg = new LinearLayout(context);
        layout_inner_bg.setOrientation(LinearLayout.VERTICAL);
        layout_inner_bg.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams panelParams;
        // The panel is always four fifths of the short side wide, and its height depends on type.
        // With width 1080 and height 1920 that is 864 px wide, and 537 px tall for these short
        // one-message types.
        if(dialogType == 2 || dialogType == 3 || dialogType == 4 || this.dialogType == 14){
            panelParams = new RelativeLayout.LayoutParams(width * 16 / 20, height * 28 / 100);
        } else if(dialogType == 8 || dialogType == 17 || this.dialogType == 16){
            panelParams = new RelativeLayout.LayoutParams(width * 16 / 20, height * 33 / 100);
        }else if(this.dialogType == 6){
            panelParams = new RelativeLayout.LayoutParams(width * 16 / 20, height * 50 / 100);
        }else{
            panelParams = new RelativeLayout.LayoutParams(width * 16 / 20, height * 45 / 100);
        }
        panelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout_inner_bg.setLayoutParams(panelParams);
        if(dialogType == 8 || dialogType == 17 || this.dialogType == 16){
            layout_inner_bg.setBackgroundResource(R.drawable.confirm_dialog_bg);
        }else {
            layout_inner_bg.setBackground(ResourceLoader.getInstance().getAssetDrawable(context, "assets/res/dialog_drawable/dialog_confirm_bg.png"));
        }
        // inner layout title
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText.setTextColor(0xFF8D65D0);
        // Placeholder text that configureContent replaces or hides for every handled type.
        // Unhandled types show it as it is.
        titleText.setText("Disconnect VPN to test?");
        // Smaller 16sp titles for the short informational types. Every other type uses 20sp.
        if(dialogType == 8 || dialogType == 16 ||dialogType == 15 || dialogType == 9 || dialogType == 10 || dialogType == 12 || dialogType == 13 || dialogType == 14){
            titleText.setTextSize(16);
        }else {
            titleText.setTextSize(20);
        }
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin clears the close icon, which is the same width / 19 in size, plus 10 px.
        // With width 1080 that is 66 px.
        titleParams.setMargins(0, width / 19 + 10, 0, scaleHeight(15));
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleText.setLayoutParams(titleParams);

        // inner layout icon
        iconView = new ImageView(context);
        LinearLayout.LayoutParams iconParams = null;
        // For type 6 the icon becomes a full-width banner 100 design units tall. For every other
        // type it is a square 60 design units wide.
        if(this.dialogType == 6){
            iconParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, scaleHeight(100));
            iconParams.setMargins(scaleWidth(20), width / 19 + 10, scaleWidth(20), scaleHeight(10));
        }else{
            iconParams = new LinearLayout.LayoutParams(scaleWidth(60), scaleWidth(60));
            iconParams.setMargins(0, scaleHeight(10), 0, scaleHeight(10));
        }
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        iconView.setLayoutParams(iconParams);
        if(this.dialogType == 6){
            iconView.setBackground(ResourceLoader.getInstance().getAssetDrawable(context,"assets/res/dialog_drawable/dialog_question.png"));
        }else if(this.dialogType == 1){
            iconView.setBackground(ResourceLoader.getInstance().getAssetDrawable(context,"assets/res/dialog_drawable/dialog_no_ad.png"));
        }

        // inner layout middle
        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER_HORIZONTAL);
        messageText.setText("Disconnect VPN to test?");
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Types 1, 5, 13 and 15 get an 18sp dark message with side margins only. Type 6 gets 16sp.
        // The rest get 20sp in the title colour, pushed down by two nineteenths of the short side.
        if(dialogType == 1 || dialogType == 5 || dialogType == 13 || dialogType == 15){
            messageText.setTextSize(18);
            messageText.setTextColor(0xFF0B4260);
            messageParams.setMargins(scaleWidth(20), 0, scaleWidth(20), 0);
        }else if(dialogType == 6){
            messageParams.setMargins(scaleWidth(20), 0, scaleWidth(20), 0);
            messageText.setTextSize(16);
            messageText.setTextColor(0xFF0B4260);
        }else {
            messageParams.setMargins(scaleWidth(30), width * 2 / 19, scaleWidth(30), 0);
            messageText.setTextSize(20);
            messageText.setTextColor(0xFF8D65D0);
        }
        messageParams.gravity = Gravity.CENTER_HORIZONTAL;
        messageText.setLayoutParams(messageParams);

        // inner layout detail
        detailText = new TextView(context);
        detailText.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This style branch applies even to types that later hide detailText. It only shows
        // visibly for type 6, which falls into the else branch.
        if(dialogType == 1 || dialogType == 5 || dialogType == 12 || dialogType == 13 || dialogType == 15){
            detailText.setTextSize(17);
            detailText.setTextColor(0xFF0B4260);
            detailParams.setMargins(scaleWidth(20), 0, scaleWidth(20), 0);
        }else {
            detailText.setTextSize(20);
            detailText.setTextColor(0xFF8D65D0);
            detailParams.setMargins(scaleWidth(30), scaleHeight(10), scaleWidth(30), 0);
        }
        detailParams.gravity = Gravity.CENTER_HORIZONTAL;
        detailText.setLayoutParams(detailParams);

        // inner layout bottom
        LinearLayout layout_bottom = new LinearLayout(context);
        layout_bottom.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutBottomParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Raw pixels, not scaled, so the gap looks smaller on denser screens.
        layoutBottomParams.setMargins(0, 30, 0, 0);
        layout_bottom.setLayoutParams(layoutBottomParams);

        // inner layout bottom top
        LinearLayout layout_bottom_top = new LinearLayout(context);
        layout_bottom_top.setGravity(Gravity.CENTER);
        layout_bottom_top.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams topRowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 is set on the upper row for most types and left at zero for the listed
        // single-button types. The lower row below uses a slightly different list.
        if(dialogType != 8 && dialogType != 17&& dialogType != 16 && dialogType != 15 && dialogType != 9 && dialogType != 14){
            topRowParams.weight = 1;
        }
        topRowParams.setMargins(0, scaleHeight(10), 0, 0);
        layout_bottom_top.setLayoutParams(topRowParams);
        confirmButton = new TextView(context);
        confirmButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
                width * 3/ 5, width * 1/ 9);
        confirmButton.setLayoutParams(confirmParams);
        confirmButton.setText("Confirm");
        confirmButton.setTextSize(17);

        // inner layout bottom bottom
        LinearLayout layout_bottom_bottom = new LinearLayout(context);
        layout_bottom_bottom.setGravity(Gravity.CENTER);
        layout_bottom_bottom.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams bottomRowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(dialogType != 8 && dialogType != 17&& dialogType != 16 && dialogType != 15){
            bottomRowParams.weight = 1;
        }
        layout_bottom_bottom.setLayoutParams(bottomRowParams);
        cancelButton = new TextView(context);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setText("Cancel");
        cancelButton.setTextColor(0xFFFFFFFF);
        cancelButton.setTextSize(15);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                width * 3/ 5, width * 1/ 9);
        cancelParams.setMargins(0, scaleHeight(15), 0, scaleHeight(25));
        cancelButton.setLayoutParams(cancelParams);

        layout_bottom_top.addView(confirmButton);
        layout_bottom_bottom.addView(cancelButton);
        layout_bottom.addView(layout_bottom_top);
        layout_bottom.addView(layout_bottom_bottom);
        layout_inner_bg.addView(titleText);
        layout_inner_bg.addView(iconView);
        layout_inner_bg.addView(messageText);
        layout_inner_bg.addView(detailText);
        layout_inner_bg.addView(layout_bottom);
        closeLayout.addView(layout_inner_bg);
        // Type 16 omits the close icon from the tree, so only the ok button can close that dialog
        // through the layout.
        if(dialogType != 16){
            closeLayout.addView(closeButton);
        }
        layout.addView(closeLayout);
        setContentView(layout);
    }

    /**
     * Both handlers dismiss first and then notify. A listener that reopens this dialog therefore
     * runs after the current one is gone.
     */
    private void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeDialog.this.dismiss();
                UpgradeDialog.this.listener.onConfirm();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeDialog.this.dismiss();
                UpgradeDialog.this.listener.onCancel();

            }
        });
    }



    /**
     * Scales a design value from a 667-unit-tall reference to this screen. With a screen height of
     * 1334, scaleHeight(15) gives 30. This uses the raw screen height, not the swapped short side
     * from buildLayout, so in landscape the results differ from the portrait values.
     */
    protected int scaleHeight(int height) {
        return height * ScreenUtil.getScreenHeight() / 667;
    }

    /**
     * Same scaling against a 375-unit-wide reference. With a screen width of 750, scaleWidth(20)
     * gives 40. Integer division truncates toward zero.
     */
    protected int scaleWidth(int width) {
        return width * ScreenUtil.getScreenWidth() / 375;
    }
}
