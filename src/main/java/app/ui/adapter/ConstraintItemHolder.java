package app.ui.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.TenorBinding;
import recycler.ItemHolder;

/**
 * The binding root must be a ConstraintLayout, or the cast throws.
 */
public final class ConstraintItemHolder extends ItemHolder {

   public final TenorBinding binding;

   public ConstraintItemHolder(TenorBinding binding) {
      super((ConstraintLayout) binding.root);
      this.binding = binding;
   }

}
