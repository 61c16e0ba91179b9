/*
 * Single static entry point that launches one screen with an int extra; pageType is passed on
 * without checking.
 */
package bai.util;

import android.app.Activity;
import android.content.Intent;

import bai.ui.JoinUsActivity;

/**
 * Opens the follow-up page after feedback (2) or a questionnaire (3): JoinUsActivity, which reads
 * "page_type".
 */
public class Navigator {

    public static void navigate(Activity activity, int pageType) {
        Intent intent = new Intent(activity, JoinUsActivity.class);
        intent.putExtra("page_type", pageType);
        activity.startActivity(intent);
    }
}
