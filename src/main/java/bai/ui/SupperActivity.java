/*
 * Shows a subscription store page: onCreate reads which screen opened it from the "page_from"
 * extra, builds and sizes the views, highlights the default plan and wires the click handlers.
 * pageFrom decides which source-specific analytics events fire on entry, on plan clicks, on
 * subscribe clicks and on finish. Plan buttons change selectedPlan and redraw through
 * updateSelection, and the subscribe button turns selectedPlan into a product id for
 * BillingManager. The static instance points at the live page from onCreate until onDestroy.
 */
package bai.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.analytics.AnalyticsManager;
import app.analytics.EventTracker;
import bai.billing.BillingManager;
import bai.util.ResourceLoader;

import com.face.retouch.photo.editor.pro.R;

public class SupperActivity extends BaseActivity {

    private ImageView backButton;
    private RelativeLayout yearButton;
    private RelativeLayout monthButton;
    private RelativeLayout weekButton;
    private ImageView yearImage;
    private ImageView monthImage;
    private ImageView weekImage;
    /**
     * Drives both the highlight in updateSelection and the product sent on subscribe; any value
     * other than 1 or 2 highlights the week button.
     */
    private int selectedPlan = 1; // 1 -> year, 2 -> month, 3 -> week
    /**
     * Kept non-null after onCreate because every click handler calls equals on it directly.
     */
    private String pageFrom = "";
    private LinearLayout subscribeButton;

    /**
     * Static handle to the open store page, set in onCreate and cleared in onDestroy, so it is
     * null whenever no page is alive.
     */
    public static Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any Exception or Error during setup prints the trace and finishes the page instead of
        // leaving a half-built screen; finish then still logs its back event.
        try {

            instance = SupperActivity.this;

            // A missing extra becomes the empty string, which matches none of the sources, so only
            // the generic events are logged.
            pageFrom = getIntent().getStringExtra("page_from");
            if (pageFrom == null) {
                pageFrom = "";
            }


            // Each known source logs its own entry event first, and enter_store_page is logged for
            // every source.
            if (pageFrom.equals("image")) {
                AnalyticsManager.getInstance().logEvent(SupperActivity.this, "home_page_click_imags_enter_sub_page");
            }
            if (pageFrom.equals("diamond")) {
                AnalyticsManager.getInstance().logEvent(SupperActivity.this, "click_diamond_enter_sub_page");
            }
            if (pageFrom.equals("restore")) {
                AnalyticsManager.getInstance().logEvent(SupperActivity.this, "click_restore_enter_sub_page");
            }

            AnalyticsManager.getInstance().logEvent(SupperActivity.this, "enter_store_page");

            // initLayout assigns the view fields that updateSelection and setListeners
            // dereference, so it must run first.
            initLayout();
            updateSelection();
            setListeners();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        } catch (Error error) {
            error.printStackTrace();
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTracker.logEvent(SupperActivity.this, "close_store_page");
        instance = null;
        // If onCreate failed before the buttons were found, these fields are null; the catch keeps
        // onDestroy from crashing in that case.
        try {
            yearButton.setBackground(null);
            monthButton.setBackground(null);
            weekButton.setBackground(null);
            subscribeButton.setBackground(null);
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }

    }

    @Override
    public void finish() {
        // Logs a back event only for the three known sources; the empty string or any other value
        // logs nothing here.
        super.finish();

        if (pageFrom == null) {
            AnalyticsManager.getInstance().logEvent(SupperActivity.this, "close_store_page");
        } else {
            if (pageFrom.equals("image")) {
                AnalyticsManager.getInstance().logEvent(SupperActivity.this, "img_sub_page_back_home_page");
            }
            if (pageFrom.equals("diamond")) {
                AnalyticsManager.getInstance().logEvent(SupperActivity.this, "diamond_sub_page_back_previous_page");
            }
            if (pageFrom.equals("restore")) {
                AnalyticsManager.getInstance().logEvent(SupperActivity.this, "restore_sub_page_back_previous_page");
            }
        }
    }

    private void initLayout() {
        setContentView(R.layout.activity_vip);

        ScrollView scrollView = findView(R.id.store_scroll);
        scrollView.setBackgroundColor(Color.WHITE);

        backButton = findViewById(R.id.back_listview);
        // Sizes are scaled from a 375 by 667 reference screen, multiplying before dividing to keep
        // precision: with screenWidth 1080 the back button is 1080 * 30 / 375 = 86 pixels square
        // after integer division.
        RelativeLayout.LayoutParams lpBack = new RelativeLayout.LayoutParams(screenWidth * 30 / 375, screenWidth * 30 / 375);
        lpBack.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lpBack.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The top margin adds the status bar height so the back button sits below it rather than
        // under it.
        lpBack.setMargins(screenWidth * 10 / 375, getStatusBarHeight() + scaleHeight(10), 0, 0);
        backButton.setLayoutParams(lpBack);
        backButton.setImageDrawable(ResourceLoader.getInstance().loadDrawable(this, "assets/res/vip_drawable/vip_back.png"));

        // btn layout
        LinearLayout btnLayout = findViewById(R.id.btn_layout);
        // The button block is 351 of 375 reference units wide, leaving about 12 units of side
        // space on each side.
        LinearLayout.LayoutParams lpHorBtnLayout = new LinearLayout.LayoutParams(screenWidth * 351 / 375, wrapContentSize);
        lpHorBtnLayout.setMargins(0, screenHeight * 20 / 667, 0, 0);
        btnLayout.setLayoutParams(lpHorBtnLayout);

        // Ad picture
        ImageView adImg = findView(R.id.store_ad);
        LinearLayout.LayoutParams lpAd = new LinearLayout.LayoutParams(matchParentSize,
                scaleHeight(370));
        adImg.setBackground(ResourceLoader.getInstance().loadDrawable(this, "assets/res/vip_drawable/ad_bg.png"));
        setViewLayoutParams(adImg, lpAd);

        yearButton = findViewById(R.id.btn_year);
        monthButton = findViewById(R.id.btn_month);
        weekButton = findViewById(R.id.btn_week);
        LinearLayout.LayoutParams lpYear = new LinearLayout.LayoutParams(matchParentSize, wrapContentSize);
        lpYear.setMargins(scaleWidth(20), screenHeight * 5 / 667, scaleWidth(20), 0);
        lpYear.gravity = Gravity.CENTER_HORIZONTAL;
        yearButton.setLayoutParams(lpYear);
        LinearLayout.LayoutParams lpMonth = new LinearLayout.LayoutParams(matchParentSize, wrapContentSize);
        lpMonth.gravity = Gravity.CENTER_HORIZONTAL;
        lpMonth.setMargins(scaleWidth(20), screenHeight * 14 / 667, scaleWidth(20), 0);
        monthButton.setLayoutParams(lpMonth);
        // Unlike year and month, which wrap their content with scaleWidth(20) side margins, the
        // week button has a fixed scaleWidth(50) height and no side margins.
        LinearLayout.LayoutParams lpWeek = new LinearLayout.LayoutParams(matchParentSize, scaleWidth(50));
        lpWeek.gravity = Gravity.CENTER_HORIZONTAL;
        lpWeek.setMargins(0, screenHeight * 14 / 667, 0, 0);
        weekButton.setLayoutParams(lpWeek);

        yearImage = findViewById(R.id.year_img);
        monthImage = findViewById(R.id.month_img);
        weekImage = findViewById(R.id.week_img);

        // btn subs image
        LinearLayout subNowLayout = findViewById(R.id.sub_now_layout);
        subNowLayout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams lpSubNow = new LinearLayout.LayoutParams(scaleWidth(303), scaleHeight(52));
        lpSubNow.gravity = Gravity.CENTER_HORIZONTAL;
        lpSubNow.setMargins(0, screenHeight * 20 / 667, 0, screenHeight * 15 / 667);
        subNowLayout.setLayoutParams(lpSubNow);
        subNowLayout.setBackgroundResource(R.drawable.home_get_vip_bg);

        // The whole layout, not the text inside it, is the subscribe click target, and onDestroy
        // clears its background through this field.
        subscribeButton = subNowLayout;

        TextView textView = findViewById(R.id.sub_now_text);

        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textViewParams);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(20f);
        textView.setText("Subscribe Now");
        textView.getPaint().setFakeBoldText(true);


        TextView description = findView(R.id.sub_desc);
        description.setTextColor(Color.GRAY);
        description.setTextSize(12f);
        // The price terms are a literal string, so any change to the plans or prices has to be
        // edited here by hand.
        description.setText(
                "Types of auto-renewable subscriptions: $6.99/month , $29.99/year with 7-day free trial. Subscription payments will be charged to your " +
                        "Google account at confirmation of purchase. Subscription automatically begins after the period of free trial unless auto-renew is " +
                        "turned off at least 24 hours before the end of the period of free trial. Account will be charged for renewal within 24-hours prior to the end of the current period," +
                        "and identify the cost of the renewal. Subscription may be managed and auto-renewal may be turned off by going to Google Play - Subscriptions. " +
                        "Please note: If you cancel a subscription purchased on Google Play, you will not receive a refund for the current billing period, but will continue to receive " +
                        "the subscription content for the remainder of the current billing period, regardless of the cancellation date." +
                        "The cancellation goes into effect after the current billing period has passed." +
                        "You may contact the developer to get refund if you need."
                        + "\n\n"
        );
    }

    /**
     * Resets all three plans to the unselected look, then gives only the one matching selectedPlan
     * the selected look. It changes both the container background resource and the asset image.
     * onCreate calls it once with the default value 1, so the year plan starts highlighted.
     */
    private void updateSelection() {
        yearButton.setBackgroundResource(R.drawable.vip_unselect);
        monthButton.setBackgroundResource(R.drawable.vip_unselect);
        weekButton.setBackgroundResource(R.drawable.vip_unselect);

        // Each call loads three unselected drawables and one selected drawable again through
        // ResourceLoader rather than reusing them.
        yearImage.setBackground(ResourceLoader.getInstance().loadDrawable(this, "assets/res/vip_drawable/vip_unselect.png"));
        monthImage.setBackground(ResourceLoader.getInstance().loadDrawable(this, "assets/res/vip_drawable/vip_unselect.png"));
        weekImage.setBackground(ResourceLoader.getInstance().loadDrawable(this, "assets/res/vip_drawable/vip_unselect.png"));

        if (selectedPlan == 1) {
            yearButton.setBackgroundResource(R.drawable.vip_select);
            yearImage.setBackground(ResourceLoader.getInstance().loadDrawable(this, "assets/res/vip_drawable/vip_select.png"));
        } else if (selectedPlan == 2) {
            monthButton.setBackgroundResource(R.drawable.vip_select);
            monthImage.setBackground(ResourceLoader.getInstance().loadDrawable(this, "assets/res/vip_drawable/vip_select.png"));
        } else {
            weekButton.setBackgroundResource(R.drawable.vip_select);
            weekImage.setBackground(ResourceLoader.getInstance().loadDrawable(this, "assets/res/vip_drawable/vip_select.png"));
        }
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close click is logged before finish, which then logs the source-specific
                // back event, so one tap can produce two events.
                AnalyticsManager.getInstance().logEvent(SupperActivity.this, "sub_page_click_close");
                SupperActivity.this.finish();
            }
        });

        // The plan buttons only log and change the selection. A purchase starts only from
        // subscribeButton. The week button logs nothing.
        yearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pageFrom.equals("image")) {
                    AnalyticsManager.getInstance().logEvent(SupperActivity.this, "img_sub_page_select_year_click_sub_button");
                }
                if (pageFrom.equals("diamond")) {
                    AnalyticsManager.getInstance().logEvent(SupperActivity.this, "diamond_sub_page_select_year_click_sub_button");
                }
                if (pageFrom.equals("restore")) {
                    AnalyticsManager.getInstance().logEvent(SupperActivity.this, "restore_sub_page_select_year_click_sub_button");
                }
                // The source-specific event is logged before the selection changes, and no
                // purchase starts here.
                selectedPlan = 1;
                updateSelection();
            }
        });

        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pageFrom.equals("image")) {
                    AnalyticsManager.getInstance().logEvent(SupperActivity.this, "img_sub_page_select_month_click_sub_button");
                }
                if (pageFrom.equals("diamond")) {
                    AnalyticsManager.getInstance().logEvent(SupperActivity.this, "diamond_sub_page_select_month_click_sub_button");
                }
                if (pageFrom.equals("restore")) {
                    AnalyticsManager.getInstance().logEvent(SupperActivity.this, "restore_sub_page_select_month_click_sub_button");
                }
                selectedPlan = 2;
                updateSelection();
            }
        });

        weekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the selection changes here; the page stays open and no billing call is made
                // until the subscribe button is tapped.
                selectedPlan = 3;
                updateSelection();
            }
        });

        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The source-specific subscribe event is logged for every tap, before and
                // regardless of which plan is sent to billing.
                if (pageFrom.equals("image")) {
                    AnalyticsManager.getInstance().logEvent(SupperActivity.this, "img_sub_page_click_sub_button");
                }
                if (pageFrom.equals("diamond")) {
                    AnalyticsManager.getInstance().logEvent(SupperActivity.this, "diamond_sub_page_click_sub_button");
                }
                if (pageFrom.equals("restore")) {
                    AnalyticsManager.getInstance().logEvent(SupperActivity.this, "restore_sub_page_click_sub_button");
                }
                // Plan 1 requests "subyear" and plan 2 requests "submonth". All three calls pass
                // false as the third argument.
                if (selectedPlan == 1) {
                    BillingManager.getInstance().subscribe(SupperActivity.this, "subyear", false);
                } else if (selectedPlan == 2) {
                    BillingManager.getInstance().subscribe(SupperActivity.this, "submonth", false);
                } else if (selectedPlan == 3) {
                    BillingManager.getInstance().subscribe(SupperActivity.this, "subyear", false);
                }
            }
        });
    }

}
