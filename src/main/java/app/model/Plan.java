/*
 * Models one purchasable plan as display data: a product id, two titles, an old price, a formatted
 * price and a per-period price as ready-made strings, a popular flag and a selected flag. Only
 * selected can change after construction. Because selected takes part in equals and hashCode,
 * selecting or clearing a plan changes its equality and hash.
 */
package app.model;

import java.util.Objects;

public final class Plan {
    public final String productId;
    public final String title1;
    public final String title2;
    public final String oldPrice;
    public final String formattedPrice;
    public final String formattedPricePerPeriod;
    public final boolean popular;
    /**
     * The only mutable field; flipping it changes how this plan compares to others.
     */
    public boolean selected;

    public Plan(String productId, String title1, String title2, String oldPrice, String formattedPrice, String formattedPricePerPeriod, boolean popular, boolean selected) {
        this.productId = productId;
        this.title1 = title1;
        this.title2 = title2;
        this.oldPrice = oldPrice;
        this.formattedPrice = formattedPrice;
        this.formattedPricePerPeriod = formattedPricePerPeriod;
        this.popular = popular;
        this.selected = selected;
    }

    /**
     * Compares the six strings null-safely and then both flags.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Plan)) {
            return false;
        }
        Plan plan = (Plan) obj;
        if (!Objects.equals(this.productId, plan.productId) || !Objects.equals(this.title1, plan.title1) || !Objects.equals(this.title2, plan.title2) || !Objects.equals(this.oldPrice, plan.oldPrice) || !Objects.equals(this.formattedPrice, plan.formattedPrice) || !Objects.equals(this.formattedPricePerPeriod, plan.formattedPricePerPeriod) || this.popular != plan.popular || this.selected != plan.selected) {
            return false;
        }
        return true;
    }

    /**
     * All six strings are hashed directly, so each must be non-null; popular and then selected are
     * folded in last.
     */
    @Override
    public final int hashCode() {
        int result = this.productId.hashCode();
        result = result * 31 + this.title1.hashCode();
        result = result * 31 + this.title2.hashCode();
        result = result * 31 + this.oldPrice.hashCode();
        result = result * 31 + this.formattedPrice.hashCode();
        result = result * 31 + this.formattedPricePerPeriod.hashCode();
        result = result * 31 + Boolean.hashCode(this.popular);
        return result * 31 + Boolean.hashCode(this.selected);
    }

    /**
     * Lists the fields in declaration order inside Plan(...).
     */
    @Override
    public final String toString() {
        StringBuilder x = new StringBuilder("Plan(productId=");
        x.append(this.productId);
        x.append(", title1=");
        x.append(this.title1);
        x.append(", title2=");
        x.append(this.title2);
        x.append(", oldPrice=");
        x.append(this.oldPrice);
        x.append(", formattedPrice=");
        x.append(this.formattedPrice);
        x.append(", formattedPricePerPeriod=");
        x.append(this.formattedPricePerPeriod);
        x.append(", popular=");
        x.append(this.popular);
        x.append(", selected=");
        x.append(this.selected);
        x.append(')');
        return x.toString();
    }
}
