/*
 * Row holder for a chat dialog binding whose root is a MaterialCardView; it keeps the binding for
 * use when the row is bound.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;

import app.card.ChatDialogBinding;

public final class MaterialCardHolder extends RecyclerView.ViewHolder {
    public final ChatDialogBinding binding;

    public MaterialCardHolder(ChatDialogBinding binding) {
        super((MaterialCardView) binding.root);
        this.binding = binding;
    }
}
