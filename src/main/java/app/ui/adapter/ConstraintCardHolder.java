/*
 * Row holder for a people-nearby item binding; it uses the binding's ConstraintLayout root as the
 * item view and keeps the binding for later binds.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mirovan.databinding.ConstraintPeopleNearbyItemBinding;

public final class ConstraintCardHolder extends RecyclerView.ViewHolder {
    public final ConstraintPeopleNearbyItemBinding binding;

    public ConstraintCardHolder(ConstraintPeopleNearbyItemBinding binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
