package app.ui.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import tenor.TenorBinding;

/**
 * Holder whose root is the binding's ConstraintLayout.
 */
public final class LayoutHolder extends RecyclerView.ViewHolder {
    public final TenorBinding binding;

    public LayoutHolder(TenorBinding tenorBinding) {
        super((ConstraintLayout) tenorBinding.root);
        this.binding = tenorBinding;
    }
}
