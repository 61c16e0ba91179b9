/*
 * Maps each layout resource to a public static final int read from the generated R.layout class,
 * so callers can reach layouts through this holder instead of R. No field holds state or logic,
 * and no value changes at run time. A layout missing from R stops this class from compiling,
 * rather than failing later when the layout is inflated.
 */
package app.ui.res;

import com.face.retouch.photo.editor.pro.R;

/**
 * Each field name matches its R.layout entry exactly, including spelling. Renaming a field keeps
 * the same layout but breaks every caller that uses the old name. Renaming the layout XML file
 * means changing the R reference here as well.
 */
public final class LayoutIds {
    /**
     * R.layout holds every layout merged into the app, from libraries as well as the app's own
     * res/layout. An entry here can therefore name a layout with no file in the app's source tree,
     * and dropping the dependency that supplies it breaks compilation of this class.
     */
    public static final int notification_action = R.layout.notification_action;
    public static final int notification_action_tombstone = R.layout.notification_action_tombstone;
    public static final int notification_media_action = R.layout.notification_media_action;
    public static final int notification_media_cancel_action = R.layout.notification_media_cancel_action;

    /**
     * Any layout given to RemoteViews may use only the view classes RemoteViews supports. If one
     * of these ids is ever swapped for an arbitrary app layout in that role, the failure shows
     * when the remote view is applied, not when it is built.
     */
    public static final int notification_template_big_media = R.layout.notification_template_big_media;
    public static final int notification_template_big_media_custom = R.layout.notification_template_big_media_custom;
    public static final int notification_template_big_media_narrow = R.layout.notification_template_big_media_narrow;
    public static final int notification_template_big_media_narrow_custom = R.layout.notification_template_big_media_narrow_custom;
    public static final int notification_template_custom_big = R.layout.notification_template_custom_big;
    public static final int notification_template_icon_group = R.layout.notification_template_icon_group;
    public static final int notification_template_lines_media = R.layout.notification_template_lines_media;
    public static final int notification_template_media = R.layout.notification_template_media;
    public static final int notification_template_media_custom = R.layout.notification_template_media_custom;
    public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
    public static final int notification_template_part_time = R.layout.notification_template_part_time;

    /**
     * The _h and _v entries come in pairs with matching stems, such as
     * tt_activity_full_image_mode_3_h and tt_activity_full_image_mode_3_v. Each is a separate
     * resource with its own id, and nothing here maps a stem to either member, so the calling code
     * must choose the field itself.
     */
    public static final int tt_activity_full_image_mode_3_h = R.layout.tt_activity_full_image_mode_3_h;
    public static final int tt_activity_full_image_mode_3_v = R.layout.tt_activity_full_image_mode_3_v;
    public static final int tt_activity_full_image_model_173_h = R.layout.tt_activity_full_image_model_173_h;
    public static final int tt_activity_full_image_model_173_v = R.layout.tt_activity_full_image_model_173_v;
    public static final int tt_activity_full_image_model_33_h = R.layout.tt_activity_full_image_model_33_h;
    public static final int tt_activity_full_image_model_33_v = R.layout.tt_activity_full_image_model_33_v;
    public static final int tt_activity_full_image_model_3_178_h = R.layout.tt_activity_full_image_model_3_178_h;
    public static final int tt_activity_full_image_model_3_178_v = R.layout.tt_activity_full_image_model_3_178_v;
    public static final int tt_activity_full_image_model_3_191_h = R.layout.tt_activity_full_image_model_3_191_h;
    public static final int tt_activity_full_image_model_3_191_v = R.layout.tt_activity_full_image_model_3_191_v;

    /**
     * These values are layout ids, never view ids. Passing one to findViewById searches for a view
     * carrying that int and normally returns null, because view ids come from R.id.
     */
    public static final int tt_activity_full_video = R.layout.tt_activity_full_video;
    public static final int tt_activity_full_video_new_bar_3_style = R.layout.tt_activity_full_video_new_bar_3_style;
    public static final int tt_activity_full_video_newstyle = R.layout.tt_activity_full_video_newstyle;
    public static final int tt_activity_reward_and_full_endcard = R.layout.tt_activity_reward_and_full_endcard;
    public static final int tt_activity_reward_and_full_video_bar = R.layout.tt_activity_reward_and_full_video_bar;
    public static final int tt_activity_reward_and_full_video_new_bar = R.layout.tt_activity_reward_and_full_video_new_bar;
    public static final int tt_activity_reward_video_newstyle = R.layout.tt_activity_reward_video_newstyle;
    public static final int tt_activity_rewardvideo = R.layout.tt_activity_rewardvideo;
    public static final int tt_activity_rewardvideo_new_bar_3_style = R.layout.tt_activity_rewardvideo_new_bar_3_style;
    public static final int tt_activity_ttlandingpage = R.layout.tt_activity_ttlandingpage;
    public static final int tt_activity_ttlandingpage_playable = R.layout.tt_activity_ttlandingpage_playable;
    public static final int tt_activity_videolandingpage = R.layout.tt_activity_videolandingpage;
    public static final int tt_activity_website = R.layout.tt_activity_website;

    /**
     * Numbered variants such as tt_backup_ad, tt_backup_ad1 and tt_backup_ad2 are distinct
     * resources whose ints the resource compiler assigns. Nothing makes tt_backup_ad1 equal
     * tt_backup_ad plus one, so code must not step from one id to the next by arithmetic.
     */
    public static final int tt_backup_ad = R.layout.tt_backup_ad;
    public static final int tt_backup_ad1 = R.layout.tt_backup_ad1;
    public static final int tt_backup_ad2 = R.layout.tt_backup_ad2;
    public static final int tt_backup_ad_round_top_right = R.layout.tt_backup_ad_round_top_right;
    public static final int tt_backup_banner_layout1 = R.layout.tt_backup_banner_layout1;
    public static final int tt_backup_banner_layout2 = R.layout.tt_backup_banner_layout2;
    public static final int tt_backup_banner_layout3 = R.layout.tt_backup_banner_layout3;
    public static final int tt_backup_banner_layout4 = R.layout.tt_backup_banner_layout4;
    public static final int tt_backup_banner_layout4_video = R.layout.tt_backup_banner_layout4_video;
    public static final int tt_backup_draw = R.layout.tt_backup_draw;
    public static final int tt_backup_feed_horizontal = R.layout.tt_backup_feed_horizontal;
    public static final int tt_backup_feed_img_group = R.layout.tt_backup_feed_img_group;
    public static final int tt_backup_feed_img_small = R.layout.tt_backup_feed_img_small;
    public static final int tt_backup_feed_vertical = R.layout.tt_backup_feed_vertical;
    public static final int tt_backup_feed_video = R.layout.tt_backup_feed_video;
    public static final int tt_backup_full_reward = R.layout.tt_backup_full_reward;
    public static final int tt_backup_insert_layout1 = R.layout.tt_backup_insert_layout1;
    public static final int tt_backup_insert_layout2 = R.layout.tt_backup_insert_layout2;
    public static final int tt_backup_insert_layout2_3 = R.layout.tt_backup_insert_layout2_3;
    public static final int tt_backup_insert_layout2_image_1_1 = R.layout.tt_backup_insert_layout2_image_1_1;
    public static final int tt_backup_insert_layout3 = R.layout.tt_backup_insert_layout3;
    public static final int tt_backup_insert_layout3_2_image_191_1 = R.layout.tt_backup_insert_layout3_2_image_191_1;
    public static final int tt_backup_insert_layout3_2_image_1_1 = R.layout.tt_backup_insert_layout3_2_image_1_1;

    /**
     * Resource ids can change between builds when layouts are added or removed. Anything that
     * outlives a build, such as saved state or preferences, should store a name rather than one of
     * these ints.
     */
    public static final int tt_browser_download_layout = R.layout.tt_browser_download_layout;
    public static final int tt_browser_titlebar = R.layout.tt_browser_titlebar;
    public static final int tt_browser_titlebar_for_dark = R.layout.tt_browser_titlebar_for_dark;

    public static final int tt_custom_dailog_layout = R.layout.tt_custom_dailog_layout;
    public static final int tt_dialog_listview_item = R.layout.tt_dialog_listview_item;
    public static final int tt_dislike_dialog_layout = R.layout.tt_dislike_dialog_layout;

    public static final int tt_insert_ad_layout = R.layout.tt_insert_ad_layout;
    public static final int tt_install_dialog_layout = R.layout.tt_install_dialog_layout;

    public static final int tt_interaction_style_16_9_h = R.layout.tt_interaction_style_16_9_h;
    public static final int tt_interaction_style_16_9_v = R.layout.tt_interaction_style_16_9_v;
    public static final int tt_interaction_style_1_1 = R.layout.tt_interaction_style_1_1;
    public static final int tt_interaction_style_2_3 = R.layout.tt_interaction_style_2_3;
    public static final int tt_interaction_style_2_3_h = R.layout.tt_interaction_style_2_3_h;
    public static final int tt_interaction_style_3_2 = R.layout.tt_interaction_style_3_2;
    public static final int tt_interaction_style_3_2_h = R.layout.tt_interaction_style_3_2_h;
    public static final int tt_interaction_style_9_16_h = R.layout.tt_interaction_style_9_16_h;
    public static final int tt_interaction_style_9_16_v = R.layout.tt_interaction_style_9_16_v;

    /**
     * LayoutInflater.inflate(id, parent, false) needs a parent for the root element's layout_width
     * and layout_height to take effect. Passing null as the parent drops those root attributes.
     */
    public static final int tt_native_video_ad_view = R.layout.tt_native_video_ad_view;
    public static final int tt_native_video_img_cover_layout = R.layout.tt_native_video_img_cover_layout;
    public static final int tt_pangle_ad_banner_layout_600_150 = R.layout.tt_pangle_ad_banner_layout_600_150;
    public static final int tt_pangle_ad_banner_layout_600_300 = R.layout.tt_pangle_ad_banner_layout_600_300;
    public static final int tt_pangle_ad_instersitial_layout_2_3 = R.layout.tt_pangle_ad_instersitial_layout_2_3;
    public static final int tt_pangle_ad_instersitial_layout_3_2 = R.layout.tt_pangle_ad_instersitial_layout_3_2;
    public static final int tt_pangle_ad_instersitial_layout_3_2_1_1 = R.layout.tt_pangle_ad_instersitial_layout_3_2_1_1;
    public static final int tt_pangle_native_image_video_layout = R.layout.tt_pangle_native_image_video_layout;

    public static final int tt_playable_loading_layout = R.layout.tt_playable_loading_layout;
    public static final int tt_privacy_dialog = R.layout.tt_privacy_dialog;
    public static final int tt_splash_view = R.layout.tt_splash_view;

    /**
     * Each id resolves through the current Context's resources at inflation time, so
     * configuration-qualified copies of a layout can be chosen instead of the default. The same
     * int can therefore yield different view trees on different devices or orientations.
     */
    public static final int tt_top_full_1 = R.layout.tt_top_full_1;
    public static final int tt_top_reward_1 = R.layout.tt_top_reward_1;
    public static final int tt_top_reward_dislike_2 = R.layout.tt_top_reward_dislike_2;

    /**
     * The id only names the XML, so each inflate call builds a new, separate view tree owned by
     * the caller.
     */
    public static final int tt_video_ad_cover_layout = R.layout.tt_video_ad_cover_layout;
    public static final int tt_video_detail_layout = R.layout.tt_video_detail_layout;
    public static final int tt_video_draw_btn_layout = R.layout.tt_video_draw_btn_layout;
    public static final int tt_video_play_layout_for_live = R.layout.tt_video_play_layout_for_live;
    public static final int tt_video_traffic_tip = R.layout.tt_video_traffic_tip;
    public static final int tt_video_traffic_tips_layout = R.layout.tt_video_traffic_tips_layout;
}
