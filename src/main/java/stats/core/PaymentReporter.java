/*
 * Sends the user id, product id and purchase token as JSON to the payment URL from ApiHostManager.
 * The work runs on its own thread, so report() returns at once. The first non-empty response ends
 * the attempts.
 */
package stats.core;

import android.content.Context;

import app.Logger;
import bai.api.ApiHostManager;
import bai.net.HttpClient;
import bai.net.RequestBuilder;

import org.json.JSONObject;

/**
 * Reports a purchase to the app's server on a new thread, up to 3 tries one second apart.
 */
public class PaymentReporter {
    private static PaymentReporter instance;

    private PaymentReporter() {}

    /**
     * Created lazily on the first call, and every later call returns that instance.
     */
    public static PaymentReporter getInstance() {
        if (instance == null) {
            instance = new PaymentReporter();
        }
        return instance;
    }

    public void report(final Context context, final String productId, final String purchaseToken, final String userId) {
        new Thread() {
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("uid", userId);
                    json.put("product_id", productId);
                    json.put("purchase_token", purchaseToken);
                    String body = RequestBuilder.build(context, json);
                    for (int i = 0; i < 3; i++) {
                        // An empty response counts as a failure and brings a one-second wait
                        // before the next of the three tries.
                        if (!"".equals(HttpClient.post(ApiHostManager.getInstance().getPaymentUrl(), body, context))) {
                            return;
                        }
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                    // Any exception, from building the body, posting or sleeping, is logged and
                    // ends the thread with no further tries.
                    Logger.logException(e);
                }
            }
        }.start();
    }
}
