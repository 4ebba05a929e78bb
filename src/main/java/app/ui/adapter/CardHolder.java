/*
 * Wraps a generated card row binding in a RecyclerView holder: the binding's root, cast to
 * CardView, becomes the item view, and the binding is kept so later binding code can reach its
 * child views.
 */
package app.ui.adapter;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.databinding.ListItemPeopleNearbyCardBinding;

public final class CardHolder extends RecyclerView.ViewHolder {
    public final ListItemPeopleNearbyCardBinding binding;

    public CardHolder(ListItemPeopleNearbyCardBinding productDetailsParamsBuilder) {
        super((CardView) productDetailsParamsBuilder.root);
        this.binding = productDetailsParamsBuilder;
    }
}
