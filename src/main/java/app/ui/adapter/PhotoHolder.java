/*
 * Holder wrapping an ItemBinding. The binding's root is the itemView, and adapters reach the image
 * through the binding.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemBinding;

public final class PhotoHolder extends RecyclerView.ViewHolder {
   public final ItemBinding binding;

   public PhotoHolder(ItemBinding mBinding) {
      super(mBinding.root);
      this.binding = mBinding;
   }
}
