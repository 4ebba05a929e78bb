/*
 * Holder wrapping a ProductDetailsParamsBuilder binding. Its root, cast to LinearLayout, is the
 * itemView, and the binding stays on the holder.
 */
package app.ui.adapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import billing.ProductDetailsParamsBuilder;

public final class LinearHolder extends RecyclerView.ViewHolder {
   public final ProductDetailsParamsBuilder binding;

   public LinearHolder(ProductDetailsParamsBuilder mBinding) {
      super((LinearLayout)mBinding.root);
      this.binding = mBinding;
   }
}
