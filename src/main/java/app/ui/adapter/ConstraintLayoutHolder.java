/*
 * Row holder that keeps a dialog binding and uses its ConstraintLayout root as the item view.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.constraintlayout.widget.ConstraintLayout;

import dialogs.DialogBinding;

public final class ConstraintLayoutHolder extends RecyclerView.ViewHolder {
    public final DialogBinding binding;

    public ConstraintLayoutHolder(DialogBinding binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
