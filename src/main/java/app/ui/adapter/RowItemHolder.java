package app.ui.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.TenorBinding;
import recycler.ItemHolder;

/**
 * Same binding as ConstraintItemHolder. The root must be a ConstraintLayout.
 */
public final class RowItemHolder extends ItemHolder {

   public final TenorBinding binding;

   public RowItemHolder(TenorBinding binding) {
      super((ConstraintLayout) binding.root);
      this.binding = binding;
   }
}
