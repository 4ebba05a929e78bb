package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.FrameLayout;

import holder.BindingHolder;

/**
 * Holder whose item view is the binding's FrameLayout root.
 */
public final class FrameViewHolder extends RecyclerView.ViewHolder {
    public final BindingHolder binding;

    public FrameViewHolder(BindingHolder binding) {
        super((FrameLayout) binding.root);
        this.binding = binding;
    }
}
