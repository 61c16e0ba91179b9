/*
 * Holds a lazily created singleton with the current user id and the UserAccount built from the
 * init reply's user data. setUserId and syncUser both overwrite the id that start later logs.
 * setUserData replaces the account that getAccount returns, which stays null until setUserData has
 * run once. init and recordPurchase only write trace lines.
 */
package account.api;

import android.content.Context;

import app.Logger;
import app.model.UserAccount;

import org.json.JSONObject;

/**
 * Keeps the current account for the analytics and payment records.
 */
public class AnalyticsHelper {
    private static AnalyticsHelper instance;
    private String userId = "";
    private UserAccount account = null;

    private AnalyticsHelper() {}

    public static AnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }

    public void init(Context context) {
        Logger.logTrace("AnalyticsHelper init");
    }

    public void start(Context context) {
        Logger.logTrace("AnalyticsHelper start " + userId);
    }

    public void setUserId(String uid) {
        userId = uid;
    }

    // uid_data of the init reply
    public void setUserData(String uid, JSONObject uidData) {
        account = new UserAccount(uidData);
    }

    public UserAccount getAccount() {
        return account;
    }

    public void recordPurchase(String uid, String productId, String purchaseToken) {
        Logger.logTrace("purchase " + uid + " " + productId);
    }

    public void syncUser(String uid) {
        userId = uid;
    }
}
