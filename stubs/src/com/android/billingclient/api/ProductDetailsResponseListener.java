// Stand-in for Play Billing's ProductDetailsResponseListener (no store can be had here): the product-details query's listener.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
