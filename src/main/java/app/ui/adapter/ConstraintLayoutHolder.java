package app.ui.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialog.DialogBinding;
import app.recycler.ItemHolder;

/**
 * Holder whose root must be a ConstraintLayout; the dialog binding is kept.
 */
public final class ConstraintLayoutHolder extends ItemHolder {
    public final DialogBinding binding;

    public ConstraintLayoutHolder(DialogBinding binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
