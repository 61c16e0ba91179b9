/*
 * Collects string resource ids from the generated R.string class as public static final ints under
 * several name prefixes. Each value is an id, not text. The text is read through Context.getString
 * or Resources, which pick the entry for the current locale at call time. Fields hold no state,
 * and a missing R entry stops this class from compiling.
 */
package app.ui.res;

import com.face.retouch.photo.editor.pro.R;

/**
 * Each field reads the R.string entry with exactly the same name, including spelling and letter
 * case, so a search for a resource name finds its field here. Renaming a field is free. Renaming
 * the resource means changing it in every values folder that defines it.
 */
public final class StringIds {
    /**
     * app_name and tt_app_name are separate resources, as are ad and tt_ad. They can hold
     * different texts, so swapping one for the other can change what users see even though the
     * names look alike.
     */
    public static final int app_name = R.string.app_name;
    public static final int ad = R.string.ad;

    /**
     * s1 through s7 are independent ids, and nothing makes them consecutive ints. A loop that adds
     * one to s1 can land on an unrelated string, or on an id with no string, which makes getString
     * throw Resources.NotFoundException.
     */
    public static final int no_thank_you = R.string.no_thank_you;
    public static final int yes_i_agree =  R.string.yes_i_agree;
    public static final int star_4_8 =  R.string.star_4_8;
    public static final int s1 =  R.string.s1;
    public static final int s2 =  R.string.s2;
    public static final int s3 =  R.string.s3;
    public static final int s4 =  R.string.s4;
    public static final int s5 =  R.string.s5;
    public static final int s6 =  R.string.s6;
    public static final int s7 =  R.string.s7;

    /**
     * Any string merged in from a library lives in the same R.string table as the app's own and
     * resolves like any other. If the app defines a string with the same name, the app's text
     * replaces the library's in the merge.
     */
    public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;

    public static final int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;

    /**
     * An entry whose text holds format placeholders such as %s or %d must be read with
     * getString(id, args) and matching arguments. A mismatched argument type throws
     * IllegalFormatConversionException, while plain getString(id) returns the placeholders
     * unformatted. Which entries take arguments is visible only in the values XML, not from these
     * ints.
     */
    public static final int tt_00_00 = R.string.tt_00_00;
    public static final int tt_ad = R.string.tt_ad;
    public static final int tt_ad_clicked_text = R.string.tt_ad_clicked_text;
    public static final int tt_ad_close_text = R.string.tt_ad_close_text;
    /**
     * The error-named entries are text ids only. Nothing here ties an error code or exception to
     * any of them, so code that reports a failure must pick the matching field itself.
     */
    public static final int tt_ad_data_error = R.string.tt_ad_data_error;
    public static final int tt_ad_logo_txt = R.string.tt_ad_logo_txt;
    public static final int tt_ad_showed_text = R.string.tt_ad_showed_text;
    public static final int tt_adslot_empty = R.string.tt_adslot_empty;
    public static final int tt_adslot_id_error = R.string.tt_adslot_id_error;
    public static final int tt_adslot_size_empty = R.string.tt_adslot_size_empty;
    public static final int tt_adtype_not_match_rit = R.string.tt_adtype_not_match_rit;
    public static final int tt_app_empty = R.string.tt_app_empty;
    public static final int tt_app_name = R.string.tt_app_name;
    public static final int tt_auto_play_cancel_text = R.string.tt_auto_play_cancel_text;
    public static final int tt_banner_ad_load_image_error = R.string.tt_banner_ad_load_image_error;
    public static final int tt_cancel = R.string.tt_cancel;
    public static final int tt_click_to_replay = R.string.tt_click_to_replay;
    public static final int tt_comment_num = R.string.tt_comment_num;
    public static final int tt_comment_num_backup = R.string.tt_comment_num_backup;
    public static final int tt_comment_score = R.string.tt_comment_score;
    public static final int tt_confirm_download = R.string.tt_confirm_download;
    public static final int tt_confirm_download_have_app_name = R.string.tt_confirm_download_have_app_name;
    public static final int tt_content_type = R.string.tt_content_type;
    public static final int tt_count_down_view = R.string.tt_count_down_view;
    public static final int tt_dislike_header_tv_back = R.string.tt_dislike_header_tv_back;
    public static final int tt_dislike_header_tv_title = R.string.tt_dislike_header_tv_title;
    public static final int tt_error_access_method_pass = R.string.tt_error_access_method_pass;
    public static final int tt_error_ad_able_false_msg = R.string.tt_error_ad_able_false_msg;
    public static final int tt_error_ad_sec_false_msg = R.string.tt_error_ad_sec_false_msg;
    public static final int tt_error_ad_type = R.string.tt_error_ad_type;
    public static final int tt_error_adtype_differ = R.string.tt_error_adtype_differ;
    public static final int tt_error_apk_sign_check_error = R.string.tt_error_apk_sign_check_error;
    public static final int tt_error_code_adcount_error = R.string.tt_error_code_adcount_error;
    public static final int tt_error_code_click_event_error = R.string.tt_error_code_click_event_error;
    public static final int tt_error_image_size = R.string.tt_error_image_size;
    public static final int tt_error_media_id = R.string.tt_error_media_id;
    public static final int tt_error_media_type = R.string.tt_error_media_type;
    public static final int tt_error_new_register_limit = R.string.tt_error_new_register_limit;
    public static final int tt_error_origin_ad_error = R.string.tt_error_origin_ad_error;
    public static final int tt_error_package_name = R.string.tt_error_package_name;
    public static final int tt_error_redirect = R.string.tt_error_redirect;
    public static final int tt_error_request_invalid = R.string.tt_error_request_invalid;
    public static final int tt_error_slot_id_app_id_differ = R.string.tt_error_slot_id_app_id_differ;
    public static final int tt_error_splash_ad_type = R.string.tt_error_splash_ad_type;
    public static final int tt_error_union_os_error = R.string.tt_error_union_os_error;
    public static final int tt_error_union_sdk_too_old = R.string.tt_error_union_sdk_too_old;
    public static final int tt_error_unknow = R.string.tt_error_unknow;
    public static final int tt_error_verify_reward = R.string.tt_error_verify_reward;
    public static final int tt_feedback_experience_text = R.string.tt_feedback_experience_text;
    public static final int tt_feedback_submit_text = R.string.tt_feedback_submit_text;
    public static final int tt_feedback_thank_text = R.string.tt_feedback_thank_text;
    public static final int tt_frequent_call_erroe = R.string.tt_frequent_call_erroe;
    public static final int tt_full_screen_skip_tx = R.string.tt_full_screen_skip_tx;
    public static final int tt_get_reward = R.string.tt_get_reward;
    public static final int tt_init_setting_config_not_complete = R.string.tt_init_setting_config_not_complete;
    public static final int tt_insert_ad_load_image_error = R.string.tt_insert_ad_load_image_error;
    public static final int tt_label_cancel = R.string.tt_label_cancel;
    public static final int tt_label_ok = R.string.tt_label_ok;
    public static final int tt_lack_android_manifest_configuration = R.string.tt_lack_android_manifest_configuration;
    public static final int tt_load_creative_icon_error = R.string.tt_load_creative_icon_error;
    public static final int tt_load_creative_icon_response_error = R.string.tt_load_creative_icon_response_error;
    public static final int tt_load_failed_text = R.string.tt_load_failed_text;
    public static final int tt_load_success_text = R.string.tt_load_success_text;
    /**
     * Resource names and Java field names are both case-sensitive. tt_msgPlayable must keep its
     * capital letter, and tt_postiveBtnText and tt_postive_txt are two different resources, not
     * two spellings of one.
     */
    public static final int tt_msgPlayable = R.string.tt_msgPlayable;
    public static final int tt_negtiveBtnBtnText = R.string.tt_negtiveBtnBtnText;
    public static final int tt_negtive_txt = R.string.tt_negtive_txt;
    public static final int tt_net_error = R.string.tt_net_error;
    public static final int tt_no_ad = R.string.tt_no_ad;
    public static final int tt_no_ad_parse = R.string.tt_no_ad_parse;
    public static final int tt_no_network = R.string.tt_no_network;
    public static final int tt_parse_fail = R.string.tt_parse_fail;
    public static final int tt_permission_denied = R.string.tt_permission_denied;
    public static final int tt_playable_btn_play = R.string.tt_playable_btn_play;
    public static final int tt_postiveBtnText = R.string.tt_postiveBtnText;
    public static final int tt_postiveBtnTextPlayable = R.string.tt_postiveBtnTextPlayable;
    public static final int tt_postive_txt = R.string.tt_postive_txt;
    /**
     * The render failure texts are separate entries. Choosing between tt_render_fail_timeout,
     * tt_render_fail_unknown and the others is left to the caller, since no field here carries a
     * condition.
     */
    public static final int tt_reder_ad_load_timeout = R.string.tt_reder_ad_load_timeout;
    public static final int tt_render_diff_template_invalid = R.string.tt_render_diff_template_invalid;
    public static final int tt_render_fail_meta_invalid = R.string.tt_render_fail_meta_invalid;
    public static final int tt_render_fail_template_parse_error = R.string.tt_render_fail_template_parse_error;
    public static final int tt_render_fail_timeout = R.string.tt_render_fail_timeout;
    public static final int tt_render_fail_unknown = R.string.tt_render_fail_unknown;
    public static final int tt_render_main_template_invalid = R.string.tt_render_main_template_invalid;
    public static final int tt_render_render_parse_error = R.string.tt_render_render_parse_error;
    public static final int tt_request_body_error = R.string.tt_request_body_error;
    public static final int tt_request_pb_error = R.string.tt_request_pb_error;
    public static final int tt_reward_feedback = R.string.tt_reward_feedback;
    public static final int tt_reward_msg = R.string.tt_reward_msg;
    public static final int tt_reward_screen_skip_tx = R.string.tt_reward_screen_skip_tx;
    public static final int tt_reward_video_show_error = R.string.tt_reward_video_show_error;
    public static final int tt_ror_code_show_event_error = R.string.tt_ror_code_show_event_error;
    public static final int tt_skip_ad_time_text = R.string.tt_skip_ad_time_text;
    public static final int tt_splash_ad_load_image_error = R.string.tt_splash_ad_load_image_error;
    public static final int tt_splash_cache_expired_error = R.string.tt_splash_cache_expired_error;
    public static final int tt_splash_cache_parse_error = R.string.tt_splash_cache_parse_error;
    public static final int tt_splash_not_have_cache_error = R.string.tt_splash_not_have_cache_error;
    public static final int tt_splash_skip_tv = R.string.tt_splash_skip_tv;
    public static final int tt_sys_error = R.string.tt_sys_error;
    public static final int tt_template_load_fail = R.string.tt_template_load_fail;
    public static final int tt_tip = R.string.tt_tip;
    /**
     * getString returns text for the locale in effect when it is called. A String cached from one
     * of these ids keeps the old language after a locale change, while the id itself stays valid.
     */
    public static final int tt_toast_ad_on_rewarded = R.string.tt_toast_ad_on_rewarded;
    public static final int tt_toast_later_download = R.string.tt_toast_later_download;
    public static final int tt_toast_no_ad = R.string.tt_toast_no_ad;
    public static final int tt_toast_start_loading = R.string.tt_toast_start_loading;
    public static final int tt_toast_tiktok_ad_failed = R.string.tt_toast_tiktok_ad_failed;
    public static final int tt_txt_skip = R.string.tt_txt_skip;
    public static final int tt_unlike = R.string.tt_unlike;
    /**
     * These three entries differ only by suffix, and the suffix case is part of the name.
     * tt_video_bytesize_M and tt_video_bytesize_MB are distinct, and a lowercase
     * tt_video_bytesize_m would not compile.
     */
    public static final int tt_video_bytesize = R.string.tt_video_bytesize;
    public static final int tt_video_bytesize_M = R.string.tt_video_bytesize_M;
    public static final int tt_video_bytesize_MB = R.string.tt_video_bytesize_MB;
    public static final int tt_video_continue_play = R.string.tt_video_continue_play;
    public static final int tt_video_dial_phone = R.string.tt_video_dial_phone;
    public static final int tt_video_download_apk = R.string.tt_video_download_apk;
    public static final int tt_video_mobile_go_detail = R.string.tt_video_mobile_go_detail;
    public static final int tt_video_retry_des = R.string.tt_video_retry_des;
    public static final int tt_video_retry_des_txt = R.string.tt_video_retry_des_txt;
    public static final int tt_video_without_wifi_tips = R.string.tt_video_without_wifi_tips;
    /**
     * A string with no translation for the current locale falls back to the default values folder.
     * A string defined only in a qualified folder the device does not match throws
     * Resources.NotFoundException when read.
     */
    public static final int tt_wap_empty = R.string.tt_wap_empty;
    public static final int tt_web_title_default = R.string.tt_web_title_default;
    public static final int tt_will_play = R.string.tt_will_play;
}
