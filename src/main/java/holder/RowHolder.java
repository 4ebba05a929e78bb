package holder;

import androidx.recyclerview.widget.RecyclerView;

import databinding.RowBinding;

/**
 * Holds one item_gold row of MultiTypeAdapter (type 4).
 */
public final class RowHolder extends RecyclerView.ViewHolder {
    public final RowBinding binding;

    public RowHolder(RowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
