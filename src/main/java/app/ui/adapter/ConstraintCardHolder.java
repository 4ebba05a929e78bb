package app.ui.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.recycler.ItemHolder;
import app.sheet.ActionSheetBinding;

/**
 * Holder whose root must be a ConstraintLayout; the binding is kept for binding.
 */
public final class ConstraintCardHolder extends ItemHolder {
    public final ActionSheetBinding binding;

    public ConstraintCardHolder(ActionSheetBinding binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
