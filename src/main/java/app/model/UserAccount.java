/*
 * Holds a user's uid, password, subscription flag and linked accounts, filled either through
 * setters or from an init reply's uid_data object. The JSON constructor reads each key only when
 * it is present, so absent keys keep the defaults. Any exception stops parsing, and the fields
 * already set are kept.
 */
package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserAccount {
    private String uid = "";
    private String password = "";
    /**
     * This is a boxed Boolean that InitManager unboxes in an if condition, so setting it to null
     * would throw there.
     */
    private Boolean ifsub = false;
    /**
     * Stays null unless other_account is a non-empty array, so it is never an empty list.
     */
    private ArrayList<UserAccount> other_accounts = null;

    public UserAccount(){

    }

    public String getPassword() {
        return password;
    }

    public String getUid() {
        return uid;
    }

    public Boolean getSubscribed() {
        return ifsub;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
    public void setEmail(String email) {

    }

    public void setExpireTime(long endExpireTime) {
    }

    public void setSubscribed(Boolean subscribed) {
        this.ifsub = subscribed;
    }

    public UserAccount(JSONObject uid_data) {
        try {
            if (uid_data.has("uid")) {
                this.uid = uid_data.getString("uid");
            }
            if (uid_data.has("password")) {
                this.password = uid_data.getString("password");
            }
            if (uid_data.has("email")) {
                uid_data.getString("email");
            }
            if (uid_data.has("sub_status")) {
                this.ifsub = uid_data.getInt("sub_status") == 1;
            }
            // ifsub is only true here when sub_status was present and equal to 1, which gates this
            // read.
            if (uid_data.has("end_expire_time") && ifsub) {
                uid_data.getLong("end_expire_time");
            }
            if (uid_data.has("other_account")) {
                JSONArray otherAccountArray = uid_data.getJSONArray("other_account");
                if (otherAccountArray != null && otherAccountArray.length() > 0) {
                    other_accounts = new ArrayList<>();
                    // Each linked account gets only a uid, and an email passed to setEmail. A
                    // non-object element throws and ends the loop, leaving the earlier entries in
                    // the list.
                    for (int i = 0; i < otherAccountArray.length(); i++) {
                        UserAccount user = new UserAccount();
                        JSONObject otherAccount = otherAccountArray.getJSONObject(i);
                        if (otherAccount.has("uid")) {
                            user.setUid(otherAccount.getString("uid"));
                        }
                        if (otherAccount.has("email")) {
                            user.setEmail(otherAccount.getString("email"));
                        }
                        otherAccount.has("is_vip");
                        other_accounts.add(user);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
