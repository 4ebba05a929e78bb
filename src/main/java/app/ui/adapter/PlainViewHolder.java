package app.ui.adapter;

import databinding.PlainBinding;
import recycler.StateHolder;

/**
 * Holder whose item view is the binding's root view.
 */
public final class PlainViewHolder extends StateHolder {
    public final PlainBinding binding;

    public PlainViewHolder(PlainBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
