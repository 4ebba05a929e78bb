/*
 * Row holder built on an action sheet binding's MaterialCardView root, keeping the binding and a
 * one-argument click callback for the binding code.
 */
package app.ui.adapter;

import kotlin.jvm.functions.Function1;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;

import app.sheet.ActionSheetBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ClickableCardHolder extends RecyclerView.ViewHolder {
    public final ActionSheetBinding binding;
    public final Function1 onCardClick;

    public ClickableCardHolder(ActionSheetBinding binding, Function1 clickItem) {
        super((MaterialCardView) binding.root);
        // A null clickItem throws immediately, so the callback can later be invoked without
        // checks.
        Intrinsics.checkNotNullParameter(clickItem, "clickItem");
        this.binding = binding;
        this.onCardClick = clickItem;
    }
}
