package app.ui.adapter;

import androidx.core.widget.NestedScrollView;

import form.FormBinding;
import recycler.ItemHolder;

/**
 * The form binding's root must be a NestedScrollView, or construction throws.
 */
public final class ScrollItemHolder extends ItemHolder {

   public final FormBinding binding;

   public ScrollItemHolder(FormBinding binding) {
      super((NestedScrollView) binding.root);
      this.binding = binding;
   }
}
