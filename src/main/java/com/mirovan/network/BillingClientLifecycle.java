/*
 * Wraps a Play Billing client that follows a lifecycle owner: onCreate builds a client and
 * connects it, and onDestroy ends the connection. The billing library then calls back into this
 * same object for setup results, disconnects, purchase updates, product details and purchase
 * queries. Each data callback replaces the contents of one of the three lists and then announces
 * the change through sendBroadcastMessage, a local broadcast with action "BILLING" and a code
 * string in its extras. A receiver that reacts to a code can read the matching list, which by then
 * holds only the latest response.
 */
package com.mirovan.network;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

public final class BillingClientLifecycle implements DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener, PurchasesResponseListener {
    public static volatile BillingClientLifecycle instance;

    public static final Object defaultFactory = new Object();

    public final Context context;

    public String channelName;

    /**
     * Null until onCreate runs; each access re-checks it and throws
     * UninitializedPropertyAccessException when it is null.
     */
    public BillingClient billingClient;

    /**
     * Holds the purchases from the latest onPurchasesUpdated call; the code
     * "subscription.purchases" announces it.
     */
    public final ArrayList subscriptionPurchases;

    /**
     * Filled by onQueryPurchasesResponse with the purchase list it receives; the code
     * "new.product.details" announces it.
     */
    public final ArrayList newProductDetails;

    /**
     * Filled by onProductDetailsResponse; the code "product.details" announces it.
     */
    public final ArrayList productDetails;

    /**
     * The application object serves as the context, both for building the client and for the
     * LocalBroadcastManager lookup.
     */
    public BillingClientLifecycle(MirovanApp mirovanApp) {
        this.context = mirovanApp;
        this.channelName = "billing";
        this.subscriptionPurchases = new ArrayList();
        this.newProductDetails = new ArrayList();
        this.productDetails = new ArrayList();
    }

    // Ends any open connection, builds a new client and connects it unless it is already connected.
    @Override
    public final void onCreate(LifecycleOwner owner) {
        // A previous client that is still connected is closed first, so calling onCreate again
        // does not leave two live connections.
        BillingClient connection = this.billingClient;
        if (connection != null && connection.isReady()) {
            BillingClient current = this.billingClient;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            current.endConnection();
        }
        Context context = this.context;
        // setListener(this) routes purchase updates to onPurchasesUpdated. enablePendingPurchases
        // opts in to purchases that complete later, such as cash payments.
        BillingClient created = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        this.billingClient = created;
        if (created.isReady()) {
            return;
        }
        BillingClient client = this.billingClient;
        if (client != null) {
            // startConnection runs only when the new client reports it is not ready. Its outcome
            // arrives later in onBillingSetupFinished or onBillingServiceDisconnected.
            client.startConnection(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // The list is replaced, not appended to. A null list throws in addAll here, unlike
        // onQueryPurchasesResponse.
        this.productDetails.clear();
        this.productDetails.addAll(list);
        sendBroadcastMessage("product.details");
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Response code 0 is BillingResponseCode.OK. Any other code, such as 3 (billing
        // unavailable), is reported as "close.dialog", the same code a disconnect sends.
        sendBroadcastMessage(billingResult.getResponseCode() == 0 ? "billing.setup.finished" : "close.dialog");
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        ArrayList details = this.newProductDetails;
        details.clear();
        // Unlike the product-details callback, this one accepts a null list: the list is simply
        // left empty.
        if (list != null) {
            details.addAll((Collection) list);
        }
        // The broadcast goes out whatever the response code is; billingResult is only checked for
        // null and is not passed on.
        sendBroadcastMessage("new.product.details");
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        this.subscriptionPurchases.clear();
        // The store sends a null list when the buyer cancels: the list then stays empty.
        if (list != null) this.subscriptionPurchases.addAll(list);
        // Sent for every outcome, including errors and cancels, so receivers have to judge the
        // result from the list alone.
        sendBroadcastMessage("subscription.purchases");
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // This method makes no retry, so the client stays disconnected until onCreate runs again.
        sendBroadcastMessage("close.dialog");
    }

    /**
     * Every message uses the same action "BILLING". Receivers tell events apart by the
     * "message.action.code" string in the extras, for example "product.details".
     * LocalBroadcastManager delivers only within this process.
     */
    public final void sendBroadcastMessage(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("message.action.code", str);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("BILLING").putExtras(bundle));
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // This throws if onCreate never ran, because billingClient is only assigned there.
        BillingClient connection = this.billingClient;
        if (connection == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        // endConnection runs only while connected. The client object stays in the field, and a
        // later onCreate replaces it.
        if (connection.isReady()) {
            BillingClient current = this.billingClient;
            if (current != null) {
                current.endConnection();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
        }
    }
}
