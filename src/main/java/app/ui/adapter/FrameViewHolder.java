package app.ui.adapter;

import android.widget.FrameLayout;

import holder.BindingHolder;
import recycler.StateHolder;

/**
 * Holder whose item view is the binding's FrameLayout root.
 */
public final class FrameViewHolder extends StateHolder {
    public final BindingHolder binding;

    public FrameViewHolder(BindingHolder binding) {
        super((FrameLayout) binding.root);
        this.binding = binding;
    }
}
