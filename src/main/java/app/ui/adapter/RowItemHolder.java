/*
 * Holds a TenorBinding for MixedItemAdapter rows; the root must be a ConstraintLayout, because it
 * is cast to one for the item view.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.TenorBinding;

public final class RowItemHolder extends RecyclerView.ViewHolder {

   public final TenorBinding binding;

   public RowItemHolder(TenorBinding binding) {
      super((ConstraintLayout) binding.root);
      this.binding = binding;
   }
}
