/*
 * Shows a rating prompt whose whole layout is built in code, with sizes scaled from the screen
 * size BaseActivity records. onCreate calls buildLayout to create the views and assign the three
 * button fields, then setClickListeners to wire those fields; that order is required. "Later" and
 * close simply finish. "Rate now" tries to open this app's store page and finishes whether or not
 * that works. Enter and close events are logged in onCreate and onDestroy.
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
import bai.util.ResourceLoader;

import com.face.retouch.photo.editor.pro.R;

/**
 * DESC：评分界面
 * DESC: Rating interface.
 */
public class GradeUI extends BaseActivity {
    private TextView laterButton = null;
    private TextView rateButton = null;
    private ImageView closeButton = null;

    /**
     * Builds a three-level tree: a full-screen root, a centered dialogBase of width
     * scaleWidth(290), and a dialogBody holding the title, the prompt content and the button row.
     * Every size goes through scaleWidth or scaleHeight. If BaseActivity failed to read the
     * screen, both sizes are 0 and every scaled value is 0.
     */
    public void buildLayout() {
        getWindow().setBackgroundDrawable(ResourceLoader.getInstance().loadDrawable(this, "assets/res/common_drawable/self_translate.png"));

        RelativeLayout dialog = new RelativeLayout(this);

        RelativeLayout dialogBase = new RelativeLayout(this);
        // scaleWidth(290) maps a 290-unit width on a 375-wide design to pixels. For example, with
        // screenWidth 1080 this gives 1080 * 290 / 375 = 835 after integer division.
        LayoutParams lp = new LayoutParams(scaleWidth(290), wrapContentSize);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialogBase.setLayoutParams(lp);

        // dialogBody is a RelativeLayout, and its children get no position rules relative to each
        // other. They all start at its top-left, so their vertical order comes only from their top
        // margins: title 51, content 100 (height-scaled), buttons 252.
        RelativeLayout dialogBody = new RelativeLayout(this);
        LayoutParams bodyParams = new LayoutParams(scaleWidth(290), wrapContentSize);
        bodyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialogBody.setLayoutParams(bodyParams);

        // 标题
        // title
        RelativeLayout titleLayout = new RelativeLayout(this);
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleLayout.setLayoutParams(titleLayoutParams);
        TextView titleText = new TextView(this);
        titleText.setText(getString(R.string.enjoy_the_app));
        titleText.setTextColor(0xff333333);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setTextSize(20);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title's vertical offset is scaled by width, not height, so its gap changes with
        // screen width.
        layoutParams.setMargins(0, scaleWidth(51), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleText.setLayoutParams(layoutParams);
        titleLayout.addView(titleText);

        // 副标题
        // Subtitle
        LinearLayout content = new LinearLayout(this);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setOrientation(LinearLayout.VERTICAL);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // For example, with screenHeight 1920 this gives 1920 * 100 / 667 = 287 pixels from the
        // top of dialogBody.
        contentParams.setMargins(0, scaleHeight(100), 0, 0);
        content.setLayoutParams(contentParams);
        // 提示图标
        // Get support image
        ImageView giveStar = new ImageView(this);
        // Both dimensions come from scaleWidth, so the 159:52 ratio stays the same on any screen.
        LinearLayout.LayoutParams rateStarParams = new LinearLayout.LayoutParams(scaleWidth(159), scaleWidth(52));
        giveStar.setLayoutParams(rateStarParams);
        content.addView(giveStar);
        //提示文字
        //Prompt text
        TextView msg = new TextView(this);
        msg.setGravity(Gravity.CENTER_HORIZONTAL);
        msg.setText(getString(R.string.if_you_like));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.setMargins(0, scaleWidth(25), 0, 0);
        setViewLayoutParams(msg, textParams);
        msg.setTextColor(0xFF696868);
        msg.setTextSize(15);
        msg.getPaint().setFakeBoldText(true);
        content.addView(msg);

        LinearLayout buttonRow = new LinearLayout(this);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams buttonRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The button row is also placed only by its top margin inside dialogBody. The 252 offset
        // must clear the title and content above it.
        buttonRowParams.setMargins(0, scaleWidth(252), 0, scaleWidth(20));
        setViewLayoutParams(buttonRow, buttonRowParams);

        RelativeLayout laterLayout = new RelativeLayout(this);
        // The two cells have equal widths and equal weights, so the row splits any leftover or
        // missing space evenly and they stay the same size. The height is scaled from the screen
        // height, while the width is scaled from the screen width.
        LinearLayout.LayoutParams paramLater = new LinearLayout.LayoutParams(scaleWidth(160), scaleHeight(52));
        paramLater.weight = 1.0f;
        paramLater.setMargins(scaleWidth(12), 0, scaleWidth(12), 0);
        setViewLayoutParams(laterLayout, paramLater);
        RelativeLayout rateLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams paramRate = new LinearLayout.LayoutParams(scaleWidth(160), scaleHeight(52));
        paramRate.setMargins(scaleWidth(12), 0, scaleWidth(12), 0);
        paramRate.weight = 1.0f;
        setViewLayoutParams(rateLayout, paramRate);

        laterButton = new TextView(this);
        laterButton.setTextSize(20);
        laterButton.setTextColor(0xff333333);
        laterButton.setText(getString(R.string.later));
        LayoutParams later = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        later.addRule(RelativeLayout.CENTER_IN_PARENT);
        laterButton.setLayoutParams(later);

        rateButton = new TextView(this);
        rateButton.setText(getString(R.string.rate_now));
        rateButton.setTextSize(20);
        rateButton.setTextColor(0xff333333);
        LayoutParams rateButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rateButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rateButton.setLayoutParams(rateButtonParams);

        closeButton = new ImageView(this);
        // The 35 by 44 touch area is pinned to the top-right corner of dialogBase. It is inset by
        // scaleWidth(25) from the right edge.
        LayoutParams closeParams = new LayoutParams(scaleWidth(35), scaleHeight(44));
        closeParams.setMargins(0, 0, scaleWidth(25), 0);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setLayoutParams(closeParams);
        closeButton.setImageDrawable(ResourceLoader.getInstance().loadDrawable(this, "assets/res/dialog_drawable/dialog_close.png"));
        // Add order fixes drawing order in a RelativeLayout. Later children draw on top, so
        // titleLayout and buttonRow are drawn over content where they overlap.
        dialogBody.addView(content);
        rateLayout.addView(rateButton);
        laterLayout.addView(laterButton);
        buttonRow.addView(laterLayout);
        buttonRow.addView(rateLayout);

        dialogBody.addView(titleLayout);
        dialogBody.addView(buttonRow);
        dialogBase.addView(dialogBody);
        // Added after dialogBody so the close button draws on top and receives touches first in
        // the top-right corner.
        dialogBase.addView(closeButton);

        dialog.addView(dialogBase);

        setContentView(dialog);

    }

    /**
     * Requires buildLayout to have run, because all three fields are null until then.
     */
    public void setClickListeners() {
        laterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    EventTracker.logEvent(GradeUI.this, "jump_to_app_store");
                    // A market: URI built from this app's package name opens its store listing.
                    // setPackage limits the intent to the store app's package, so no other handler
                    // is offered.
                    Uri uri = Uri.parse("market://details?id=" + GradeUI.this.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage("com.android.vending");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
                // The screen closes whether or not the store opened.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If logging, building or wiring fails, the catch closes the screen, so a partly built
        // dialog is never left showing.
        try {
            EventTracker.logEvent(this, "enter_app_rating_page");
            buildLayout();
            setClickListeners();
        } catch (Exception e) {
            Logger.logException(e);
            finish();
        } catch (Error e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTracker.logEvent(this, "close_app_rating_page");
    }
}
