/*
 * Copies style and theme ids from the generated R.style class into public static final ints, so
 * callers can apply themes, dialog styles and text appearances without importing R; nothing is
 * computed and nothing changes at run time.
 */
package app.ui.res;

import com.face.retouch.photo.editor.pro.R;

/**
 * R.style replaces each dot in a style's XML name with an underscore, so a style defined as
 * TextAppearance.Compat.Notification is reached here as TextAppearance_Compat_Notification. Search
 * the XML for the dotted form.
 */
public final class StyleIds {
    public static final int EditTextStyle = R.style.EditTextStyle;
    public static final int Theme_Dialog_TTDownload = R.style.Theme_Dialog_TTDownload;
    public static final int Theme_Dialog_TTDownloadOld = R.style.Theme_Dialog_TTDownloadOld;

    public static final int TextAppearance_Compat_Notification = R.style.TextAppearance_Compat_Notification;
    public static final int TextAppearance_Compat_Notification_Info = R.style.TextAppearance_Compat_Notification_Info;
    public static final int TextAppearance_Compat_Notification_Info_Media = R.style.TextAppearance_Compat_Notification_Info_Media;
    public static final int TextAppearance_Compat_Notification_Line2 = R.style.TextAppearance_Compat_Notification_Line2;
    public static final int TextAppearance_Compat_Notification_Line2_Media = R.style.TextAppearance_Compat_Notification_Line2_Media;
    public static final int TextAppearance_Compat_Notification_Media = R.style.TextAppearance_Compat_Notification_Media;
    public static final int TextAppearance_Compat_Notification_Time = R.style.TextAppearance_Compat_Notification_Time;
    public static final int TextAppearance_Compat_Notification_Time_Media = R.style.TextAppearance_Compat_Notification_Time_Media;
    public static final int TextAppearance_Compat_Notification_Title = R.style.TextAppearance_Compat_Notification_Title;
    public static final int TextAppearance_Compat_Notification_Title_Media = R.style.TextAppearance_Compat_Notification_Title_Media;

    /**
     * A theme id passed to Activity.setTheme must be applied before the activity inflates its
     * views, because views already created keep the attributes they were built with. For a dialog,
     * the id goes to the Dialog(Context, int) constructor instead.
     */
    public static final int Theme_IAPTheme = R.style.Theme_IAPTheme;

    public static final int Widget_Compat_NotificationActionContainer = R.style.Widget_Compat_NotificationActionContainer;
    public static final int Widget_Compat_NotificationActionText = R.style.Widget_Compat_NotificationActionText;
    public static final int Widget_Support_CoordinatorLayout = R.style.Widget_Support_CoordinatorLayout;

    public static final int quick_option_dialog = R.style.quick_option_dialog;
    public static final int tt_Widget_ProgressBar_Horizontal = R.style.tt_Widget_ProgressBar_Horizontal;
    public static final int tt_back_view = R.style.tt_back_view;
    public static final int tt_custom_dialog = R.style.tt_custom_dialog;
    public static final int tt_dislikeDialog = R.style.tt_dislikeDialog;
    public static final int tt_dislikeDialogAnimation = R.style.tt_dislikeDialogAnimation;
    public static final int tt_dislikeDialog_new = R.style.tt_dislikeDialog_new;
    public static final int tt_full_screen = R.style.tt_full_screen;
    public static final int tt_full_screen_interaction = R.style.tt_full_screen_interaction;
    public static final int tt_privacy_dialogTheme = R.style.tt_privacy_dialogTheme;
    public static final int tt_ss_popup_toast_anim = R.style.tt_ss_popup_toast_anim;
    public static final int tt_wg_insert_dialog = R.style.tt_wg_insert_dialog;
    public static final int tt_widget_gifView = R.style.tt_widget_gifView;
}
