package holder;

import androidx.recyclerview.widget.RecyclerView;

import billing.ProductDetailsParamsBuilder;

/**
 * Holds one item_circle_image row of MultiTypeAdapter (the default type); the root is a
 * ConstraintLayout and contentView the image.
 */
public final class CircleIconHolder extends RecyclerView.ViewHolder {
    public final ProductDetailsParamsBuilder binding;

    public CircleIconHolder(ProductDetailsParamsBuilder binding) {
        super(binding.root);
        this.binding = binding;
    }
}
