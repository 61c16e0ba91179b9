/*
 * Records a single true flag under "goto_fb_group_key" in SharedPreferences; nothing here reads or
 * clears it.
 */
package app.question;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class FbGroupHelper {
    private static FbGroupHelper instance;

    private FbGroupHelper() {
    }

    public static FbGroupHelper getInstance() {
        if (instance == null) {
            instance = new FbGroupHelper();
        }
        return instance;
    }

    public void markFbGroupJoined(Activity context) {
        SharedPreferences sp = context.getSharedPreferences("goto_fb_group_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        // commit writes synchronously, so the flag is on disk when the method returns.
        et.putBoolean("goto_fb_group_key", true);
        et.commit();
    }
}
