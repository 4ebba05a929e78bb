package app.ui.adapter;

import com.google.android.material.card.MaterialCardView;

import app.functions.ResultCallback;
import app.recycler.ItemHolder;
import app.sheet.ActionSheetBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Card holder that keeps its click callback next to the binding.
 */
public final class ClickableCardHolder extends ItemHolder {
    public final ActionSheetBinding binding;
    public final ResultCallback onCardClick;

    public ClickableCardHolder(ActionSheetBinding binding, ResultCallback clickItem) {
        super((MaterialCardView) binding.root);
        // A null callback is rejected here, before any bind can use it.
        Intrinsics.checkNotNullParameter(clickItem, "clickItem");
        this.binding = binding;
        this.onCardClick = clickItem;
    }
}
