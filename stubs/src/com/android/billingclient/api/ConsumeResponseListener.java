// Stand-in for Play Billing's ConsumeResponseListener (no store can be had here): the consume call's listener.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
