package app.ui.adapter;

import androidx.cardview.widget.CardView;

import app.recycler.ItemHolder;
import app.sheet.ActionSheetBinding;

/**
 * Holder whose root must be a CardView; the binding is kept for binding.
 */
public final class CardHolder2 extends ItemHolder {
    public final ActionSheetBinding binding;

    public CardHolder2(ActionSheetBinding binding) {
        super((CardView) binding.root);
        this.binding = binding;
    }
}
