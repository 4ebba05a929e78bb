package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.FrameLayout;

import binding.ItemGroupChannelBinding;

/**
 * Holder whose item view is the binding's FrameLayout root.
 */
public final class FrameViewHolder extends RecyclerView.ViewHolder {
    public final ItemGroupChannelBinding binding;

    public FrameViewHolder(ItemGroupChannelBinding binding) {
        super((FrameLayout) binding.root);
        this.binding = binding;
    }
}
