/*
 * Keeps one process-wide billing client and a list of ResultListener objects, and turns the
 * asynchronous billing callbacks into calls on those listeners. A caller runs init with an
 * Activity, registers listeners with addListener, then calls subscribe. The product query, the
 * purchase sheet and the later onPurchasesUpdated callback each report through fail or onResult.
 * The public processing flag is shared between subscribe, which sets it, and onPurchasesUpdated,
 * which clears it on an OK result.
 */
package bai.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.listener.ResultListener;

/**
 * Subscriptions through Google Play Billing. init connects the client, subscribe looks the product
 * up and opens the purchase sheet. Listeners get onResult(productId, purchaseToken) for each bought
 * subscription and onStatus(responseCode) when a purchase fails. Without a Play Store the client
 * never connects, so every subscribe ends in onStatus.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";
    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot build two
     * managers.
     */
    private static BillingManager instance;

    /** True from subscribe until the purchase ends, so a second tap does not open a second sheet. */
    public boolean processing = false;
    /**
     * Built on the first init and kept for the life of the singleton; subscribe treats null the
     * same as a client that is not connected.
     */
    private BillingClient client;
    /**
     * Every listener gets every result; addListener does not check for duplicates, so a listener
     * added twice is called twice.
     */
    private final List<ResultListener> listeners = new ArrayList<>();

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * Uses the application context so the client does not hold on to the Activity; later calls
     * reuse the same client.
     */
    public void init(Activity activity) {
        if (client == null) {
            client = BillingClient.newBuilder(activity.getApplicationContext())
                    .setListener(this).enablePendingPurchases().build();
        }
        // Already connected: nothing to do. Otherwise a new connection attempt starts, so calling
        // init again after a disconnect reconnects.
        if (client.isReady()) {
            return;
        }
        // The setup result is only logged; subscribe sees the outcome later through
        // client.isReady(). A disconnect is logged but not retried here.
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                Log.i(TAG, "setup " + result.getResponseCode() + " " + result.getDebugMessage());
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i(TAG, "disconnected");
            }
        });
    }

    public void addListener(ResultListener listener) {
        listeners.add(listener);
    }

    /** flag is passed as false by every caller and changes nothing here. */
    public void subscribe(final Activity activity, String productId, boolean flag) {
        // A call made while processing is true is dropped without any listener call.
        if (processing) {
            return;
        }
        processing = true;
        // A client that was never built or has not finished connecting fails at once with
        // SERVICE_DISCONNECTED, before any query.
        if (client == null || !client.isReady()) {
            fail(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED);
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(productId))
                .setType(BillingClient.SkuType.SUBS).build();
        client.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
                // A non-OK code, or an OK reply with no details (for example an unknown product
                // id), goes to fail with the query's own code, so an unknown product reaches
                // onStatus with the OK code.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null || details.isEmpty()) {
                    fail(result.getResponseCode());
                    return;
                }
                // Only the first entry is used; since the query asked for one id, that is the
                // requested product.
                BillingFlowParams flow = BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build();
                BillingResult launched = client.launchBillingFlow(activity, flow);
                // Only a failure to open the sheet is reported here; what the user does in the
                // sheet arrives later in onPurchasesUpdated.
                if (launched.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    fail(launched.getResponseCode());
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A user cancel or an error arrives here with its code; a null list with an OK code is
        // reported as a failure carrying the OK code.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            fail(result.getResponseCode());
            return;
        }
        processing = false;
        for (Purchase purchase : purchases) {
            // Pending purchases, which enablePendingPurchases allows, are skipped and produce no
            // listener call.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            // Acknowledging runs in the background: listeners get onResult without waiting for it,
            // and its result is only logged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams ack = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build();
                client.acknowledgePurchase(ack, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult ackResult) {
                        Log.i(TAG, "acknowledge " + ackResult.getResponseCode());
                    }
                });
            }
            // One purchase can carry several product ids; each listener gets one onResult per id,
            // all with the same token.
            for (String productId : purchase.getSkus()) {
                for (ResultListener listener : listeners) {
                    listener.onResult(productId, purchase.getPurchaseToken());
                }
            }
        }
    }

    /**
     * Sends the code to every listener's onStatus; it does not touch processing.
     */
    private void fail(int code) {
        for (ResultListener listener : listeners) {
            listener.onStatus(code);
        }
    }
}
