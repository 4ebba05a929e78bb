package app.ui.adapter;

import com.google.android.material.card.MaterialCardView;

import app.card.ChatDialogBinding;
import app.recycler.ItemHolder;

/**
 * Holder whose root must be a MaterialCardView; the chat dialog binding is kept.
 */
public final class MaterialCardHolder extends ItemHolder {
    public final ChatDialogBinding binding;

    public MaterialCardHolder(ChatDialogBinding binding) {
        super((MaterialCardView) binding.root);
        this.binding = binding;
    }
}
