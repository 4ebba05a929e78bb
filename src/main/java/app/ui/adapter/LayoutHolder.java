/*
 * Wraps a generated row binding in a RecyclerView holder, using its root cast to ConstraintLayout
 * as the item view and keeping the binding for later binding.
 */
package app.ui.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.databinding.ListItemPeopleNearbyBinding;

public final class LayoutHolder extends RecyclerView.ViewHolder {
    public final ListItemPeopleNearbyBinding binding;

    public LayoutHolder(ListItemPeopleNearbyBinding tenorBinding) {
        super((ConstraintLayout) tenorBinding.root);
        this.binding = tenorBinding;
    }
}
