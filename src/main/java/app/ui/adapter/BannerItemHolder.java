package app.ui.adapter;

import android.widget.LinearLayout;

import fragment.FragmentBinding;
import recycler.ItemHolder;

/**
 * The binding root must be a LinearLayout, or the cast throws.
 */
public final class BannerItemHolder extends ItemHolder {

   public final FragmentBinding binding;

   public BannerItemHolder(FragmentBinding binding) {
      super((LinearLayout) binding.root);
      this.binding = binding;
   }
}
