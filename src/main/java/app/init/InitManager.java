/*
 * Posts the request JSON to the init URL on a new background thread and turns a successful reply
 * into cached config and a UserAccount. The retry loop, the reply check, the JSON parsing and the
 * callback all run on that one thread, so UserCallback.onUserLoaded arrives off the caller's
 * thread. A reply with status 1 is saved to shared preferences, its init_data is handed to
 * NetControlManager, and its uid_data and sub_data build the account passed to the callback. If
 * every attempt returns an empty reply, only a failure event is logged, and every exception is
 * printed and swallowed.
 */
package app.init;

import android.content.Context;

import app.Logger;
import app.analytics.AnalyticsManager;
import app.callback.UserCallback;
import bai.net.HttpClient;
import app.model.UserAccount;
import bai.api.ApiHostManager;
import app.question.NetControlManager;

import account.api.AnalyticsHelper;

import org.json.JSONObject;

public class InitManager {
    /**
     * Created lazily by getInstance; the class holds no other state, so each loadInit call is
     * independent.
     */
    private static InitManager instance;

    private InitManager() {}

    public static InitManager getInstance() {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }

    // 加载初始化数据
    public void loadInit(Context context, JSONObject json, UserCallback callback) {
        new Thread() {
            public void run() {
                super.run();
                try {
                    String resp = "";
                    // Up to three posts. Each null or empty reply is followed by a 3000 ms sleep,
                    // including the third, so three empty replies mean about 9 s of waiting before
                    // the failure branch.
                    for (int i = 0; i < 3; i++) {
                        resp = HttpClient.post(ApiHostManager.getInstance().getInitUrl(), json.toString(), context);
                        Logger.logTrace("appInit-->" + (resp == null ? 0 : resp.length()));
                        if (resp != null && !"".equals(resp)) {
                            break;
                        } else {
                            Thread.sleep(3000);
                        }
                    }
                    if (resp != null && !"".equals(resp)) {
                        try {
                            // From here on, json names the parsed reply and shadows the request
                            // parameter inside this block.
                            JSONObject json = new JSONObject(resp);
                            if (json.has("status") && json.getInt("status") == 1) {
                                // commit writes synchronously and stores the whole reply, not just
                                // init_data.
                                context.getSharedPreferences("net_control_data_file", Context.MODE_PRIVATE)
                                        .edit().putString("net_ctrdata_key", json.toString()).commit();
                                Logger.logTrace("received init_data");
                                if (json.has("init_data")) {
                                    // This has its own try block, so a bad init_data is printed
                                    // and skipped without stopping the uid_data handling below.
                                    try {
                                        JSONObject init_data = json.getJSONObject("init_data");
                                        Logger.logTrace("received init_data " + init_data.toString());
                                        NetControlManager.getInstance().initConfig.parse(init_data);
                                        NetControlManager.getInstance().saveInitConfig(context, json.toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (json.has("uid_data")) {
                                    JSONObject uid_data = json.getJSONObject("uid_data");
                                    UserAccount user = new UserAccount(uid_data);
                                    // sub_data overrides the subscription read from uid_data only
                                    // when it has sub_status. Without sub_data, neither the expire
                                    // time nor an analytics event is set here.
                                    if (json.has("sub_data")) {
                                        JSONObject sub_data = json.getJSONObject("sub_data");
                                        if (sub_data.has("sub_status")) {
                                            user.setSubscribed(sub_data.getInt("sub_status") == 1);
                                        }
                                        if (user.getSubscribed()) {
                                            if (sub_data.has("end_expire_time")) {
                                                long expireTime = sub_data.getLong("end_expire_time");
                                                user.setExpireTime(expireTime);
                                            }
                                            // 埋点
                                            AnalyticsManager.getInstance().logEvent(context, "vip_req_init_success");
                                        } else {
                                            // 复位过期时间
                                            user.setExpireTime(0);
                                            // 埋点
                                            AnalyticsManager.getInstance().logEvent(context, "req_init_success");
                                        }
                                    }
                                    // 设置数据到埋点
                                    AnalyticsHelper.getInstance().setUserId(user.getUid());
                                    AnalyticsHelper.getInstance().setUserData(user.getUid(), uid_data);
                                    // 回调通知加载完成
                                    callback.onUserLoaded(user);
                                }
                            }
                        } catch (Exception e) {
                            // Catches parse errors and any exception thrown by the callback,
                            // including one from a null callback, which is never checked; no
                            // failure event is logged on this path.
                            e.printStackTrace();
                        }
                    } else {
                        // Only reached when every attempt returned null or empty; state 100
                        // selects the vip_ variant of the failure event.
                        if (NetControlManager.getInstance().getState() != 100) {
                            // 埋点
                            AnalyticsManager.getInstance().logEvent(context, "req_init_fail");
                        } else {
                            // 埋点
                            AnalyticsManager.getInstance().logEvent(context, "vip_req_init_fail");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
