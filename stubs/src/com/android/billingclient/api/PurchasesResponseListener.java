// Stand-in for Play Billing's PurchasesResponseListener (no store can be had here): the purchases query's listener.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
