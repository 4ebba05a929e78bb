// Stand-in for Play Billing's ProductDetails (no store can be had here): a product of the store listing, with its one-time offer (in-app products) or its one subscription offer.
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetails {
    private final String productId;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(JSONObject listed) throws JSONException {
        productId = listed.getString("productId");
        boolean subscription = listed.getString("type").equals(BillingClient.ProductType.SUBS);
        oneTimePurchaseOfferDetails = subscription ? null : new OneTimePurchaseOfferDetails(listed.getString("formattedPrice"));
        // Each subscription gets exactly one offer, whose token is productId plus ":offer", while
        // Play Billing supplies its own offer tokens and can list several offers per subscription.
        subscriptionOfferDetails = subscription ? List.of(new SubscriptionOfferDetails(productId + ":offer")) : null;
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
