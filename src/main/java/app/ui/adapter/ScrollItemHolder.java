/*
 * Holds a FormBinding whose NestedScrollView root becomes the item view, so adapters can fill the
 * form's fields through binding.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.widget.NestedScrollView;

import form.FormBinding;

public final class ScrollItemHolder extends RecyclerView.ViewHolder {

   public final FormBinding binding;

   public ScrollItemHolder(FormBinding binding) {
      super((NestedScrollView) binding.root);
      this.binding = binding;
   }
}
