package com.mirovan.network;

import checks.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.emoji2.text.c_2;
import androidx.lifecycle.e_2;
import androidx.lifecycle.t_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import billing.BillingConnection;
import billing.BillingOutcome;
import billing.ConnectionStateListener;
import billing.DetailsResponseListener;
import billing.PurchaseUpdateListener;
import billing.PurchasesQueryListener;

import billingsetup.BillingClientBuilder;

import broadcast.LocalBroadcaster;

/**
 * Holds one billing connection for the app. Each callback copies its results into one of the
 * public lists and then broadcasts a "BILLING" intent whose "message.action.code" says which list
 * changed.
 */
public final class BillingClientLifecycle implements e_2, PurchaseUpdateListener, ConnectionStateListener, DetailsResponseListener, PurchasesQueryListener {
    public static volatile BillingClientLifecycle instance;

    public static final c_2 defaultFactory = new c_2(0);

    public final Context context;

    public String channelName;

    public BillingConnection billingClient;

    public final ArrayList subscriptionPurchases;

    public final ArrayList newProductDetails;

    public final ArrayList productDetails;

    public BillingClientLifecycle(MirovanApp mirovanApp) {
        this.context = mirovanApp;
        this.channelName = "billing";
        this.subscriptionPurchases = new ArrayList();
        this.newProductDetails = new ArrayList();
        this.productDetails = new ArrayList();
    }

    // Ends any open connection, builds a new client and connects it unless it is already connected.
    @Override
    public final void b(t_2 owner) {
        // A previous client that is still connected is disconnected before the field is
        // overwritten, so its reference is not lost while it is open.
        BillingConnection connection = this.billingClient;
        if (connection != null && connection.isConnected()) {
            BillingConnection current = this.billingClient;
            if (current == null) {
                Intrinsics.throwUninitialized("billingClient");
                throw null;
            }
            current.disconnect();
        }
        Context context = this.context;
        BillingClientBuilder billingClientBuilder = new BillingClientBuilder(context);
        billingClientBuilder.listener = this;
        billingClientBuilder.options = new c_2(0);
        BillingConnection created = billingClientBuilder.build();
        this.billingClient = created;
        // connect is called only when the new client is not already connected. Its result comes
        // back through onBillingSetupFinished.
        if (created.isConnected()) {
            return;
        }
        BillingConnection client = this.billingClient;
        if (client != null) {
            client.connect(this);
        } else {
            Intrinsics.throwUninitialized("billingClient");
            throw null;
        }
    }

    @Override
    public final void onProductDetailsResponse(BillingOutcome billingResult, ArrayList list) {
        Intrinsics.checkParameter(billingResult, "billingResult");
        // The list is replaced, not appended to. A null list throws in addAll here, unlike
        // onNewProductDetails.
        this.productDetails.clear();
        this.productDetails.addAll(list);
        sendBroadcastMessage("product.details");
    }

    @Override
    public final void onBillingSetupFinished(BillingOutcome billingResult) {
        Intrinsics.checkParameter(billingResult, "billingResult");
        // Only code 0 reports setup as finished. Every other code sends "close.dialog", the same
        // message as a disconnect.
        sendBroadcastMessage(billingResult.code == 0 ? "billing.setup.finished" : "close.dialog");
    }

    @Override
    public final void onNewProductDetails(BillingOutcome billingResult, List list) {
        Intrinsics.checkParameter(billingResult, "billingResult");
        ArrayList details = this.newProductDetails;
        details.clear();
        // A null list leaves newProductDetails empty, but the broadcast is still sent.
        if (list != null) {
            details.addAll((Collection) list);
        }
        sendBroadcastMessage("new.product.details");
    }

    @Override
    public final void onPurchasesUpdated(BillingOutcome billingResult, List list) {
        Intrinsics.checkParameter(billingResult, "billingResult");
        Intrinsics.checkParameter(list, "purchasesList");
        this.subscriptionPurchases.clear();
        this.subscriptionPurchases.addAll(list);
        sendBroadcastMessage("subscription.purchases");
    }

    @Override
    public final void onBillingServiceDisconnected() {
        sendBroadcastMessage("close.dialog");
    }

    /**
     * Receivers tell messages apart only by the "message.action.code" string, so these strings
     * must match on both sides.
     */
    public final void sendBroadcastMessage(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("message.action.code", str);
        LocalBroadcaster.getInstance(this.context).send(new Intent("BILLING").putExtras(bundle));
    }

    @Override
    public final void onDestroy(t_2 owner) {
        // This throws if b never ran, because billingClient is only assigned there.
        BillingConnection connection = this.billingClient;
        if (connection == null) {
            Intrinsics.throwUninitialized("billingClient");
            throw null;
        }
        if (connection.isConnected()) {
            BillingConnection current = this.billingClient;
            if (current != null) {
                current.disconnect();
            } else {
                Intrinsics.throwUninitialized("billingClient");
                throw null;
            }
        }
    }
}
