/*
 * Holds a TextBinding and uses its root directly, without a cast, as the row's item view.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import text.TextBinding;

public final class TextItemHolder extends RecyclerView.ViewHolder {

   public final TextBinding binding;

   public TextItemHolder(TextBinding binding) {
      super(binding.root);
      this.binding = binding;
   }
}
