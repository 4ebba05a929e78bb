package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import databinding.PlainBinding;

/**
 * Holder whose item view is the binding's root view.
 */
public final class PlainViewHolder extends RecyclerView.ViewHolder {
    public final PlainBinding binding;

    public PlainViewHolder(PlainBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
