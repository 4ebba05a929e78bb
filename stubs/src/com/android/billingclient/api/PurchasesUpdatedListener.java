// Stand-in for Play Billing's PurchasesUpdatedListener (no store can be had here): the listener of billing flows' outcomes.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
