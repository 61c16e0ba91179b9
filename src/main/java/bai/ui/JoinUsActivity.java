/*
 * Shows a dialog that invites the user to join a group through one of two links. The dialog is
 * built in code, and its title depends on the page_type extra. onCreate reads that extra into
 * pageType, calls FbGroupHelper.markFbGroupJoined, then builds the layout and wires the listeners,
 * in that order. Tapping either link button opens its URL and closes the screen; the close button
 * logs an event and closes it.
 */
package bai.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import app.Logger;
import app.analytics.EventTracker;
import app.question.FbGroupHelper;
import bai.util.ResourceLoader;

import com.face.retouch.photo.editor.pro.R;

/**
 * DESC：引导加入官方群组
 * DESC: Guide the joining of official groups.
 */
public class JoinUsActivity extends BaseActivity {
    private ImageView closeButton = null;
    private RelativeLayout whatsappLayout = null;
    private RelativeLayout facebookLayout = null;
    private TextView whatsappText = null;
    private TextView facebookText = null;
    /**
     * Stays -1 only until onCreate overwrites it. buildLayout reads it once to pick the title
     * text.
     */
    private int pageType = -1;

    /**
     * Logs the enter event here, not in onCreate. If buildLayout throws before reaching this line,
     * no enter event is recorded.
     */
    public void buildLayout() {
        EventTracker.logEvent(this, "enter_join_us_page");
        // 设置主界面的背景
        // Set the background for the main interface
        getWindow().setBackgroundDrawable(ResourceLoader.getInstance().loadDrawable(this, "assets/res/common_drawable/self_translate.png"));

        RelativeLayout dialog = new RelativeLayout(this);

        RelativeLayout dialogBase = new RelativeLayout(this);
        LayoutParams lp = new LayoutParams(scaleWidth(290), wrapContentSize);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialogBase.setLayoutParams(lp);

        // Unlike the rating dialog, dialogBody here is a vertical LinearLayout. Title, picture and
        // the two buttons stack in the order they are added, separated only by their top margins.
        LinearLayout dialogBody = new LinearLayout(this);
        dialogBody.setOrientation(LinearLayout.VERTICAL);
        LayoutParams bodyParams = new LayoutParams(scaleWidth(290), wrapContentSize);
        bodyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialogBody.setBackgroundResource(R.drawable.charge_layout_bg);
        dialogBody.setLayoutParams(bodyParams);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(wrapContentSize, wrapContentSize);
        titleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleLayoutParams.setMargins(0, scaleHeight(33), 0, 0);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setTextColor(0xff333333);
        title.setTextSize(18);
        setViewLayoutParams(title, titleLayoutParams);
        // Only the value 2 selects the feedback title. Any other value, including the default 0,
        // shows the other title.
        if (pageType == 2)
            title.setText(this.getString(R.string.join_us_feedback));
        else
            title.setText(this.getString(R.string.join_us_get_vip));

        // 图标
        // Image
        ImageView picture = new ImageView(this);
        // For example, with screenWidth 1080 and screenHeight 1920 the picture is 1080 * 210 / 375
        // = 604 by 1920 * 168 / 667 = 483 pixels.
        LinearLayout.LayoutParams pictureParams = new LinearLayout.LayoutParams(scaleWidth(210), scaleHeight(168));
        pictureParams.setMargins(0, scaleHeight(20), 0, 0);
        pictureParams.gravity = Gravity.CENTER_HORIZONTAL;
        picture.setImageDrawable(ResourceLoader.getInstance().loadDrawable(this, "assets/res/dialog_drawable/join_us_bg.png"));
        setViewLayoutParams(picture, pictureParams);

        dialogBody.addView(title);
        dialogBody.addView(picture);
        // Whatsapp按钮的容器
        // Container for the Whatsapp button
        whatsappLayout = new RelativeLayout(this);

        // Each link button is 197 by 37 design units, for example 1080 * 197 / 375 = 567 pixels
        // wide on a 1080-wide screen. Both are centered horizontally in the body.
        LinearLayout.LayoutParams itemWhatsappParams = new LinearLayout.LayoutParams(scaleWidth(197), scaleHeight(37));
        itemWhatsappParams.setMargins(0, scaleHeight(15), 0, 0);
        itemWhatsappParams.gravity = Gravity.CENTER_HORIZONTAL;
        setViewLayoutParams(whatsappLayout, itemWhatsappParams);
        whatsappLayout.setBackgroundResource(R.drawable.join_us_whatsapp_bg);

        ImageView whatsappIcon = new ImageView(this);

        // Both sides use scaleWidth, so the icon stays square. It sits against the left edge,
        // centered vertically, while the label is centered in the whole button.
        RelativeLayout.LayoutParams whatsappIconParams = new RelativeLayout.LayoutParams(scaleWidth(30), scaleWidth(30));
        whatsappIconParams.setMargins(scaleWidth(11), 0, 0, 0);
        whatsappIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        whatsappIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        setViewLayoutParams(whatsappIcon, whatsappIconParams);
        whatsappIcon.setImageDrawable(ResourceLoader.getInstance().loadDrawable(this, "assets/res/dialog_drawable/join_us_whatsapp.png"));

        whatsappText = new TextView(this);

        // A centered label and a left-aligned icon share the same RelativeLayout. On a narrow
        // button they can overlap.
        RelativeLayout.LayoutParams whatsappTextParams = new RelativeLayout.LayoutParams(wrapContentSizeAlt, wrapContentSizeAlt);
        whatsappTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        whatsappText.setText("Whatsapp");
        whatsappText.setTextColor(0xFFFFFFFF);
        whatsappText.setTextSize(15);
        whatsappText.getPaint().setFakeBoldText(true);
        setViewLayoutParams(whatsappText, whatsappTextParams);
        whatsappText.getPaint().setFakeBoldText(true);
        // “facebook”按钮
        //"facebook" button
        facebookLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams itemFacebookParams = new LinearLayout.LayoutParams(scaleWidth(197), scaleHeight(37));
        // The bottom margin gives the padding below the last button inside the background of
        // dialogBody.
        itemFacebookParams.setMargins(0, scaleHeight(10), 0, scaleHeight(15));
        itemFacebookParams.gravity = Gravity.CENTER_HORIZONTAL;
        setViewLayoutParams(facebookLayout, itemFacebookParams);
        facebookLayout.setBackgroundResource(R.drawable.join_us_telegram_bg);

        //Facebook按钮的图标
        //Facebook button image
        ImageView facebookIcon = new ImageView(this);
        RelativeLayout.LayoutParams facebookIconParams = new RelativeLayout.LayoutParams(scaleWidth(30), scaleWidth(30));
        facebookIconParams.setMargins(scaleWidth(10), 0, 0, 0);
        facebookIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        facebookIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        setViewLayoutParams(facebookIcon, facebookIconParams);
        facebookIcon.setImageDrawable(ResourceLoader.getInstance().loadDrawable(this, "assets/res/dialog_drawable/join_us_facebook.png"));

        //Facebook 按钮的文字
        //Facebook button text
        facebookText = new TextView(this);
        RelativeLayout.LayoutParams facebookTextParams = new RelativeLayout.LayoutParams(wrapContentSizeAlt, wrapContentSizeAlt);
        facebookTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        facebookText.setText("Facebook");
        facebookText.setTextSize(15);
        facebookText.setTextColor(0xFFFFFFFF);
        setViewLayoutParams(facebookText, facebookTextParams);
        facebookText.getPaint().setFakeBoldText(true);

        // The text is added before the icon. In a RelativeLayout the icon is therefore drawn over
        // the label wherever they overlap.
        whatsappLayout.addView(whatsappText);
        whatsappLayout.addView(whatsappIcon);

        facebookLayout.addView(facebookText);
        facebookLayout.addView(facebookIcon);

        dialogBody.addView(whatsappLayout);
        dialogBody.addView(facebookLayout);
        // 关闭按钮
        // Close button
        closeButton = new ImageView(this);
        // The close icon is square from scaleWidth(25). It is pinned to the top-right of
        // dialogBase, below the top edge and left of the right edge by the scaled margins.
        LayoutParams closeParams = new LayoutParams(scaleWidth(25), scaleWidth(25));
        closeParams.setMargins(0, scaleHeight(10), scaleWidth(25), 0);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setLayoutParams(closeParams);
        closeButton.setImageDrawable(ResourceLoader.getInstance().loadDrawable(this, "assets/res/dialog_drawable/dialog_close.png"));
        dialogBase.addView(dialogBody);
        // Added after dialogBody so it draws above the dialog body and takes touches there.
        dialogBase.addView(closeButton);
        dialog.addView(dialogBase);
        setContentView(dialog);
    }

    /**
     * Requires buildLayout to have assigned closeButton and both button layouts. Only the close
     * path logs close_join_us_page; the two link buttons log their own click events and finish
     * without it.
     */
    public void setClickListeners() {
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.logEvent(JoinUsActivity.this, "close_join_us_page");
                finish();
            }
        });

        // The link intent has no package set, so the system picks any app that can view the URL.
        // If none can, the exception is printed and the screen still closes.
        this.facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.logEvent(JoinUsActivity.this, "click_telegram");
                Uri uri = Uri.parse("https://www.facebook.com/groups/example-group");
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
        // The first intent is limited to the named app's package. If that app is not installed,
        // startActivity throws ActivityNotFoundException, which the catch receives as an
        // Exception.
        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.logEvent(JoinUsActivity.this, "click_whatsapp");
                Uri uri = Uri.parse("https://chat.whatsapp.com/ExampleInviteCode");
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 未安装Whatsapp时用其他应用打开链接
                    // Open the link with another app when Whatsapp is unavailable.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                // Closes the screen after either intent, so a single tap both opens the link and
                // dismisses the dialog.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            // Defaults to 0 when the extra is absent. It must be read before buildLayout, which is
            // the only reader of pageType.
            pageType = intent.getIntExtra("page_type", 0);

            // Runs before the layout is built, so it happens on every creation of this screen,
            // even if building then fails.
            FbGroupHelper.getInstance().markFbGroupJoined(this);
            buildLayout();
            setClickListeners();
        } catch (Exception e) {
            // Any failure in reading the intent, marking, building or wiring closes the screen.
            Logger.logException(e);
            finish();
        } catch (Error e) {
            e.printStackTrace();
            finish();
        }
    }
}
