// Stand-in for Play Billing's QueryPurchasesParams (no store can be had here): the product type a purchases query asks for; the stand-in owns none of any type.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
