/*
 * Shows the same subscription offer layout as a pager of five JzvdStdAssert video players set up
 * with PlayerClass, with dot indicators, a pay button, a close button and three-plan terms text.
 * onCreate applies immersive flags, inflates the layout and runs initViews, initPlayers and
 * setListeners in order, finishing the activity on any Exception or Error. Playback is driven only
 * by the page-change listener, which clicks a player's start button while scrolling and calls
 * startVideo when a page is selected; nothing starts a video before the first scroll or selection.
 * All videos are released through Jzvd's static helper when the activity is destroyed.
 */
package bai.ui;

import android.graphics.Color;
import android.os.Bundle;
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
import bai.bean.JzvdStdAssert;
import bai.util.PlayerClass;
import bai.util.ResourceLoader;

import cn.jzvd.Jzvd;

import com.face.retouch.photo.editor.pro.R;

import java.util.ArrayList;

public class PushOfferActivity1 extends BaseActivity {
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private  Button closeButton;
    private   int currentPosition=0;
    /**
     * Stays null until initPlayers runs; onDestroy does not read it, so a failed setup leaves
     * nothing to null-check there.
     */
    private  ArrayList<JzvdStdAssert> players ;
    private   LinearLayout  payLayout=null;
    private void initViews(){
        ScrollView scrollView=findView(R.id.store_scroll);
        scrollView.setBackgroundColor(Color.WHITE);

        LinearLayout linearLayout=findViewById(R.id.layout_top);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The top-level content is pushed down by 42/667 of the screen height, e.g. 1920*42/667 =
        // 120 px on a 1920 px tall screen.
        contentParams.setMargins(0,screenHeight*42/667,0,0);
        linearLayout.setLayoutParams(contentParams);
        viewPager=findViewById(R.id.loopviewpager);
        // The pager is 380/667 of the screen height, 1093 px on a 1920 px tall screen, and spans
        // the full width.
        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(screenWidth*375/375,screenHeight*380/667);
        layoutParams.setMargins(0,scaleHeight(10),0,0);
        viewPager.setLayoutParams(layoutParams);
        dotsLayout=findViewById(R.id.ll_dots_loop);

        TextView priceTrial=findViewById(R.id.price_trial);
        LinearLayout.LayoutParams priceTrialParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        priceTrialParams.setMargins(0,screenHeight*20/667,0,0);
        priceTrial.setLayoutParams(priceTrialParams);
        priceTrial.setTextSize(14);
        priceTrial.setTextColor(0xff37587a);

        payLayout=findViewById(R.id.pay_layout);
        payLayout.setGravity(Gravity.CENTER);
        // The pay button is 303/375 of the width and 52/667 of the height, e.g. 872 x 149 px on
        // 1080 x 1920.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth*303/375, screenHeight*52/667);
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

        layoutParam.setMargins(0,getStatusBarHeight(),screenWidth/20,0);
        closeButton.setLayoutParams(layoutParam);
        closeButton.setBackground(ResourceLoader.getInstance().loadDrawable(this,"assets/res/push_offer_drawable/close.png"));


        TextView textView=findView(R.id.sub_desc);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(12);
        String subDesc="Types of auto-renewable subscriptions: $4.99/week with 3-day free trial, $9.99/month with 7-day free trial, $49.99/year with 7-day free trial. Subscription payments will be charged to your Google account at confirmation of purchase. Subscription automatically begins after the period of free trial unless auto-renew is turned off at least 24 hours before the end of the period of free trial. Account will be charged for renewal within 24-hours prior to the end of the current period,and identify the cost of the renewal. Subscription may be managed and auto-renewal may be turned off by going to Google Play - Subscriptions. Please note: If you cancel a subscription purchased on Google Play, you will not receive a refund for the current billing period, but will continue to receive the subscription content for the remainder of the current billing period, regardless of the cancellation date.The cancellation goes into effect after the current billing period has passed.You may contact the developer to get refund if you need.\n\n\n\n\n";
        textView.setText(subDesc);

    }
    /**
     * Creates one player and one dot per file name in the same loop, so player i and dot i share
     * an index from 0 to 4.
     */
    private void initPlayers(){
        String[] videoSrcs={"1.mp4","2.mp4","3.mp4","4.mp4","5.mp4"};
        players=new ArrayList<>();
        for (int i=0;i<videoSrcs.length;i++){
            JzvdStdAssert player=new JzvdStdAssert(this);
            player.setUp(videoSrcs[i],"", 0, PlayerClass.class);
            // Hiding the poster leaves the player area without a cover image before playback.
            player.posterImageView.setVisibility(View.GONE);
            players.add(player);
            ImageView imageView =new ImageView(this);
            imageView.setImageDrawable(ResourceLoader.getInstance().loadDrawable(this,"assets/res/push_offer_drawable/pic_hidden.png"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(scaleWidth(29), scaleHeight(8));
            // Unlike the other offer page, each dot also gets a left margin of six scaled units.
            params.setMargins(scaleWidth(6),screenHeight*16/667,0,0);
            dotsLayout.addView(imageView,params);
        }
        ((ImageView)dotsLayout.getChildAt(0)).setImageDrawable(ResourceLoader.getInstance().loadDrawable(this,"assets/res/push_offer_drawable/pic_show.png"));
        currentPosition=0;
        // The adapter keeps the same list instance, so the listener's players.get(position) and
        // the pages refer to the same players.
        JzvdPagerAdapter adapter=new JzvdPagerAdapter(players);
        viewPager.setAdapter(adapter);
    }
    /**
     * Must run after initPlayers, because the listeners read players and dotsLayout.
     */
    private void setListeners(){
        payLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay tap logs the sub_page_click_pay analytics event.
                AnalyticsManager.getInstance().logEvent(PushOfferActivity1.this, "sub_page_click_pay");
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This runs on every scroll frame for the left-hand page. startButton is clicked again
                // on each frame for as long as that player's state is not STATE_PLAYING.
                JzvdStdAssert player=players.get(position);
                // The pager reports positions 0..4 here, so the position indexes the list
                // directly.
                if (player.state != Jzvd.STATE_PLAYING) {
                    player.startButton.performClick();
                }
            }

            @Override
            public void onPageSelected(int position) {
                JzvdStdAssert player=players.get(position);
                // Unless the selected player is paused, its start button is clicked first;
                // startVideo is then called in every case.
                if (player.state != Jzvd.STATE_PAUSE) {
                    player.startButton.performClick();
                }
                player.startVideo();
                // With five pages the modulo leaves the position unchanged, e.g. position 2 gives
                // index 2.
                int index=position%players.size();
                ((ImageView)dotsLayout.getChildAt(currentPosition)).setImageDrawable(ResourceLoader.getInstance().loadDrawable(PushOfferActivity1.this,"assets/res/push_offer_drawable/pic_hidden.png"));
                ((ImageView)dotsLayout.getChildAt(index)).setImageDrawable(ResourceLoader.getInstance().loadDrawable(PushOfferActivity1.this,"assets/res/push_offer_drawable/pic_show.png"));
                // currentPosition is updated only after the old dot was dimmed with its previous
                // value.
                currentPosition=index;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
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
     * Stopping playback through Jzvd's static helper avoids touching the players list, which may
     * still be null after a failed setup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        // The close event is logged on every destroy, including after setup failed.
        AnalyticsManager.getInstance().logEvent(PushOfferActivity1.this, "close_sub_page");
    }


    /**
     * Each page's view is the JzvdStdAssert player itself, so identity comparison in
     * isViewFromObject matches a page to its key.
     */
    public class JzvdPagerAdapter extends PagerAdapter {
        private  ArrayList<JzvdStdAssert> players;

        public JzvdPagerAdapter(ArrayList<JzvdStdAssert> players) {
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


            container.removeView(players.get(position));

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The player is inserted at child index 0 and the same instance is returned as the
            // page key for destroyItem.
            container.addView(players.get(position), 0);
            return players.get(position);
        }

    }

}
