/*
 * Shows a full-screen subscription offer page with a horizontal pager of five video previews, a
 * row of dot indicators, a pay button, a close button and the subscription terms. onCreate sets
 * immersive flags, inflates the layout, then runs initViews, initPlayers and setListeners in that
 * order, because the later steps use the views found by initViews; any Exception or Error in that
 * chain finishes the activity. The players list is shared by the pager adapter, the page-change
 * listener, playVideo and onDestroy, and currentPosition names both the playing page and the
 * highlighted dot. Playback is started 100 ms after setup and again 100 ms after each resume, and
 * every player is released when the activity is destroyed.
 */
package bai.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.analytics.AnalyticsManager;
import bai.bean.VideoItem;
import bai.billing.BillingManager;
import bai.util.ResourceLoader;

import com.face.retouch.photo.editor.pro.R;
import com.selsavex.jsplayer.video.JsPlayer;

import java.util.ArrayList;

/**
 * Sizes are scaled from a 375 x 667 design: a design value v becomes screenWidth*v/375 or
 * screenHeight*v/667, using integer division that truncates.
 */
public class PushOfferActivity extends BaseActivity {
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private  Button closeButton;
    /**
     * Index of the active page and of the dot showing pic_show; it stays within
     * 0..players.size()-1.
     */
    private   int currentPosition=0;
    private  ArrayList<JsPlayer> players = new ArrayList<>(); // empty if setup fails before initPlayers
    private   LinearLayout  payLayout=null;
    private void initViews(){
        ScrollView scrollView=findView(R.id.store_scroll);
        scrollView.setBackgroundColor(Color.WHITE);

        LinearLayout linearLayout=findViewById(R.id.layout_top);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(contentParams);
        viewPager=findViewById(R.id.loopviewpager);
        // The pager spans the full width and 400/667 of the screen height, e.g. 1920*400/667 =
        // 1151 px on a 1920 px tall screen.
        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(screenWidth*375/375,screenHeight*400/667);
        layoutParams.setMargins(0,scaleHeight(10),0,0);
        viewPager.setLayoutParams(layoutParams);
        dotsLayout=findViewById(R.id.ll_dots_loop);

        TextView priceTrial=findViewById(R.id.price_trial);
        LinearLayout.LayoutParams priceTrialParams = new LinearLayout.LayoutParams(scaleWidth(200), LinearLayout.LayoutParams.WRAP_CONTENT);
        priceTrialParams.setMargins(0,screenHeight*20/667,0,0);
        priceTrial.setLayoutParams(priceTrialParams);
        priceTrial.setTextSize(16);
        priceTrial.setTextColor(0xff37587a);

        payLayout=findViewById(R.id.pay_layout);
        payLayout.setGravity(Gravity.CENTER);
        // On a 1080 x 1920 screen the pay button is 1080*303/375 = 872 px wide and 1920*42/667 =
        // 120 px tall.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth*303/375, screenHeight*42/667);
        params.gravity= Gravity.CENTER;
        params.setMargins(0,screenHeight*20/667,0,0);
        payLayout.setLayoutParams(params);
        payLayout.setBackgroundResource(R.drawable.home_get_vip_bg);
        TextView pay=findViewById(R.id.pay_button_text);
        pay.setTextSize(20);
        pay.getPaint().setFakeBoldText(true);
        pay.setTextColor(0xffffffff);

        closeButton=findViewById(R.id.close_push);
        RelativeLayout.LayoutParams  layoutParam=new RelativeLayout.LayoutParams(scaleWidth(42),scaleWidth(42));
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The top margin equals the status bar height so the button sits below it, and the right
        // margin is a twentieth of the width (54 px at 1080).
        layoutParam.setMargins(0,getStatusBarHeight(),screenWidth/20,0);
        closeButton.setLayoutParams(layoutParam);
        closeButton.setBackground(ResourceLoader.getInstance().loadDrawable(this,"assets/res/push_offer_drawable/close.png"));


        TextView textView=findView(R.id.sub_desc);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(12);
        // The trailing line breaks leave empty space below the terms at the end of the scroll
        // view.
        String subDesc="Types of auto-renewable subscriptions: $6.99/month, $29.99/year with 7-day free trial. Subscription payments will be charged to your Google account at confirmation of purchase. Subscription automatically begins after the period of free trial unless auto-renew is turned off at least 24 hours before the end of the period of free trial. Account will be charged for renewal within 24-hours prior to the end of the current period,and identify the cost of the renewal. Subscription may be managed and auto-renewal may be turned off by going to Google Play - Subscriptions. Please note: If you cancel a subscription purchased on Google Play, you will not receive a refund for the current billing period, but will continue to receive the subscription content for the remainder of the current billing period, regardless of the cancellation date.The cancellation goes into effect after the current billing period has passed.You may contact the developer to get refund if you need.\n\n\n\n\n";
        textView.setText(subDesc);

    }
    /**
     * Builds one JsPlayer and one dot ImageView per file name in the same loop, so player i and
     * dot i share an index, from 0 to 4.
     */
    private void initPlayers(){
        String[] videoSrcs={"1.mp4","2.mp4","3.mp4","4.mp4","5.mp4"};
        players=new ArrayList<>();
        for (int i=0;i<videoSrcs.length;i++){
            JsPlayer player=new JsPlayer(this);
            VideoItem videoItem=new VideoItem("",videoSrcs[i]);
            player.setPath(videoItem);
            players.add(player);
            ImageView imageView =new ImageView(this);
            imageView.setImageDrawable(ResourceLoader.getInstance().loadDrawable(this,"assets/res/push_offer_drawable/pic_hidden.png"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(scaleWidth(29), scaleHeight(8));
            params.setMargins(0,screenHeight*16/667,0,0);
            dotsLayout.addView(imageView,params);
        }
        ((ImageView)dotsLayout.getChildAt(0)).setImageDrawable(ResourceLoader.getInstance().loadDrawable(this,"assets/res/push_offer_drawable/pic_show.png"));
        currentPosition=0;
        // The adapter keeps the same list instance as this activity, so both see the same five
        // players.
        PlayerPagerAdapter adapter=new PlayerPagerAdapter(players);
        viewPager.setAdapter(adapter);

        // Starts the current video after a short delay
        Handler handler=new Handler(Looper.getMainLooper());
        // currentPosition is read when the runnable runs, not when it is posted, so a page
        // selected within those 100 ms is the one that plays.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playVideo(currentPosition);
            }
        },100);
    }
    /**
     * Must run after initViews and initPlayers, since it uses payLayout, closeButton, viewPager,
     * players and dotsLayout.
     */
    private void setListeners(){
        payLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance().logEvent(PushOfferActivity.this, "sub_page_click_pay");
                // The pay tap logs its analytics event first, then asks BillingManager for the
                // "subyear" subscription.
                BillingManager.getInstance().subscribe(PushOfferActivity.this, "subyear", false);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing leads to onDestroy, which releases the players and logs the close
                // event.
                finish();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With five pages the pager reports positions 0..4, so the modulo returns the
                // position unchanged, e.g. position 3 gives index 3.
                int index=position%players.size();
                ((ImageView)dotsLayout.getChildAt(currentPosition)).setImageDrawable(ResourceLoader.getInstance().loadDrawable(PushOfferActivity.this,"assets/res/push_offer_drawable/pic_hidden.png"));
                ((ImageView)dotsLayout.getChildAt(index)).setImageDrawable(ResourceLoader.getInstance().loadDrawable(PushOfferActivity.this,"assets/res/push_offer_drawable/pic_show.png"));
                // The old dot is dimmed using currentPosition before it is overwritten here;
                // swapping these steps would dim the new dot.
                currentPosition=index;
                playVideo(currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * The index must lie within the players list; the parameter shadows the field of the same
     * name.
     */
    private void playVideo(int currentPosition){
        players.get(currentPosition).play();
    }
    /**
     * Catching Error as well as Exception means a failure of any kind during setup closes the page
     * instead of propagating out of onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Window window = this.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // These flags hide the navigation bar, and immersive mode keeps it hidden until the
            // user swipes from the edge.
            attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            window.setAttributes(attributes);
            setContentView(R.layout.activity_push);
            initViews();
            initPlayers();
            setListeners();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        } catch (Error e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Release walks the list created in initPlayers; if setup stopped earlier, the list is the one
     * made at field initialisation and the loop does nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (int i=0;i<players.size();i++){
            players.get(i).release();
        }
        // The close event is logged on every destroy, including when setup failed and finished the
        // activity.
        AnalyticsManager.getInstance().logEvent(PushOfferActivity.this, "close_sub_page");
    }


    /**
     * Each page's view is the JsPlayer itself, so the object returned by instantiateItem is that
     * view and isViewFromObject compares identity.
     */
    public class PlayerPagerAdapter extends PagerAdapter {
        private  ArrayList<JsPlayer> players;

        public PlayerPagerAdapter(ArrayList<JsPlayer> players) {
            this.players = players;

        }

        @Override
        public int getCount() {
            return players.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {


            // The ViewPager calls this as a page leaves its offscreen window; the same player
            // instance is re-added if the page comes back.
            container.removeView(players.get(position));

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The player is inserted at child index 0 of the pager, and the same instance is
            // returned as the page key.
            container.addView(players.get(position), 0);
            return players.get(position);
        }

    }

    /**
     * onResume also runs right after onCreate, so on first start it queues a second play request
     * alongside the one posted by initPlayers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Starts the current video after a short delay
        Handler handler=new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playVideo(currentPosition);
            }
        },100);
    }


}
