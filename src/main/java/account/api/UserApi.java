/*
 * Starts loading the user's account through the lazily created UserApi singleton. loadUser fills a
 * fresh JSON object through RequestBuilder, then hands it with the callback to InitManager's init
 * load, so the result arrives only through the callback.
 */
package account.api;

import android.app.Activity;

import app.callback.UserCallback;
import app.init.InitManager;
import bai.net.RequestBuilder;

import org.json.JSONObject;

/**
 * Loads the user's account from the server's init reply.
 */
public class UserApi {
    private static UserApi instance;

    private UserApi() {}

    public static UserApi getInstance() {
        if (instance == null) {
            instance = new UserApi();
        }
        return instance;
    }

    // The init request carries the app's own request fields; callback runs on InitManager's thread
    public void loadUser(Activity activity, UserCallback callback) {
        JSONObject json = new JSONObject();
        RequestBuilder.build(activity, json);
        InitManager.getInstance().loadInit(activity, json, callback);
    }
}
