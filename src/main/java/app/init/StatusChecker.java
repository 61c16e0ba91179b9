/*
 * Posts the request JSON to the status URL on a new background thread and reports the outcome
 * through ResultCallback on that same thread. Empty replies are retried, and a parsed reply with
 * status 1 counts as success. Every other outcome, including exceptions, ends in onFailure, and a
 * null callback is simply skipped.
 */
package app.init;

import android.content.Context;

import app.Logger;
import bai.api.ApiHostManager;
import bai.net.HttpClient;
import app.callback.ResultCallback;

import org.json.JSONObject;

public class StatusChecker {
    private static StatusChecker instance;

    private StatusChecker() {}

    public static StatusChecker getInstance() {
        if (instance == null) {
            instance = new StatusChecker();
        }
        return instance;
    }

    public void checkStatus(Context context, JSONObject json, ResultCallback callback) {
        new Thread() {
            public void run() {
                super.run();
                try {
                    String resp = "";
                    // Three attempts with a 1000 ms sleep after each empty reply, so at most about
                    // 3 s of waiting.
                    for (int i = 0; i < 3; i++) {
                        resp = HttpClient.post(ApiHostManager.getInstance().getStatusUrl(), json.toString(), context);
                        Logger.logTrace(resp);
                        if (resp != null && !"".equals(resp)) {
                            break;
                        } else {
                            Thread.sleep(1000);
                        }
                    }
                    if (resp != null && !"".equals(resp)) {
                        try {
                            JSONObject json = new JSONObject(resp);
                            if (json.has("status") && json.getInt("status") == 1) {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                                // Returning here keeps onFailure below from also running after
                                // success.
                                return;
                            }
                        } catch (Exception e) {
                            // An exception thrown by onSuccess itself is also caught here, and
                            // onFailure is then called as well.
                            e.printStackTrace();
                        }
                    }
                    // Reached on empty replies after all attempts, a missing status, or any status
                    // other than 1, and on a reply that does not parse (once).
                    if (callback != null) {
                        callback.onFailure();
                    }
                } catch (Exception e) {
                    // Reached on an interrupted sleep or an exception from the post or URL lookup.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        }.start();
    }
}
