// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (no store can be had here): the acknowledge call's listener.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
