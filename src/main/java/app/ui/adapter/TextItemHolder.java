package app.ui.adapter;

import recycler.ItemHolder;
import text.TextBinding;

/**
 * Passes the binding root to the base holder without a cast.
 */
public final class TextItemHolder extends ItemHolder {

   public final TextBinding binding;

   public TextItemHolder(TextBinding binding) {
      super(binding.root);
      this.binding = binding;
   }
}
