// Stand-in for Play Billing's BillingClient (no store can be had here): it connects, answers product queries from stubs/billing/store-listing.json, owns no purchase, and every billing flow ends unpaid (the user cancelled).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillingClient {
    /** The store listing: product id, type ("inapp" or "subs"), title and formatted price. */
    static final Path STORE_LISTING = Path.of("stubs/billing/store-listing.json");

    private final PurchasesUpdatedListener listener;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        mainThread.post(() -> stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    /** Answers with the listed products of the ids and types asked for; ids the store does not list are left out. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        try {
            JSONArray listing = new JSONArray(Files.readString(STORE_LISTING));
            for (QueryProductDetailsParams.Product wanted : params.products) {
                for (int i = 0; i < listing.length(); i++) {
                    JSONObject product = listing.getJSONObject(i);
                    if (product.getString("productId").equals(wanted.productId) && product.getString("type").equals(wanted.productType)) {
                        found.add(new ProductDetails(product));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("store listing " + STORE_LISTING + " unreadable", e);
        }
        mainThread.post(() -> responseListener.onProductDetailsResponse(BillingResult.of(BillingResponseCode.OK), found));
    }

    /** The flow opens, and the user leaves it without paying: the listener hears USER_CANCELED with no purchases. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        mainThread.post(() -> listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.USER_CANCELED), null));
        return BillingResult.of(BillingResponseCode.OK);
    }

    /** The account owns nothing. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        mainThread.post(() -> responseListener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK), Collections.emptyList()));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        mainThread.post(() -> responseListener.onConsumeResponse(BillingResult.of(BillingResponseCode.OK), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        mainThread.post(() -> responseListener.onAcknowledgePurchaseResponse(BillingResult.of(BillingResponseCode.OK)));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }
}
