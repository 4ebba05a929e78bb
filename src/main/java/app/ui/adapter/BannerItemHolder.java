/*
 * Wraps an ItemBannerBinding as a RecyclerView row, using its root, cast to LinearLayout, as the
 * item view.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;


public final class BannerItemHolder extends RecyclerView.ViewHolder {

   public final ItemBannerBinding binding;

   public BannerItemHolder(ItemBannerBinding binding) {
      super((LinearLayout) binding.root);
      this.binding = binding;
   }
}
