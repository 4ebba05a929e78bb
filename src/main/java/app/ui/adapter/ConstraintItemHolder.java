/*
 * Holds a TenorBinding for an ItemListAdapter row; the binding's root is cast to ConstraintLayout
 * for the item view, so the root must be that class.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.TenorBinding;

public final class ConstraintItemHolder extends RecyclerView.ViewHolder {

   public final TenorBinding binding;

   public ConstraintItemHolder(TenorBinding binding) {
      super((ConstraintLayout) binding.root);
      this.binding = binding;
   }

}
