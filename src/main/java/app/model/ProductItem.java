package app.model;

/**
 * One row of the credits list: type 1 a product, 2 the pre-selected product, 3 the closing terms
 * row; price is filled once the store's product details arrive.
 */
public final class ProductItem {
    public int type;
    public String price;
    public final String freeText;
    public final String sku;
    public final String label;
    public int imageRes;
    /** The store's details of this product, set when they arrive; rows still without them are dropped. */
    public com.android.billingclient.api.ProductDetails product;

    public ProductItem(int type, String price, String freeText, String sku, String label, int imageRes) {
        this.type = type;
        this.price = price;
        this.freeText = freeText;
        this.sku = sku;
        this.label = label;
        this.imageRes = imageRes;
    }
}
