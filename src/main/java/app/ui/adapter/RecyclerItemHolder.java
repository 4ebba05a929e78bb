/*
 * Wraps a ProductDetailsParamsBuilder whose root, cast to RecyclerView, is the item view for rows
 * that host a nested list.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import billing.ProductDetailsParamsBuilder;

public final class RecyclerItemHolder extends RecyclerView.ViewHolder {

   public final ProductDetailsParamsBuilder binding;

   public RecyclerItemHolder(ProductDetailsParamsBuilder binding) {
      super((RecyclerView) binding.root);
      this.binding = binding;
   }
}
