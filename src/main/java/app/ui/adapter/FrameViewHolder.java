package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.FrameLayout;

import com.google.android.material.tabs.TabLayoutMediator;

import binding.ItemGroupChannelBinding;

/**
 * Holder whose item view is the binding's FrameLayout root.
 */
public final class FrameViewHolder extends RecyclerView.ViewHolder {
    public final ItemGroupChannelBinding binding;
    /** Joins this row's tabs to its pager; detached when the row is bound again. */
    public TabLayoutMediator mediator;

    public FrameViewHolder(ItemGroupChannelBinding binding) {
        super((FrameLayout) binding.root);
        this.binding = binding;
    }
}
