/*
 * Plain row holder that keeps only the item view, with no cached children.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;


public final class EmptyItemHolder extends RecyclerView.ViewHolder {
   public EmptyItemHolder(View view) {
      super(view);
   }
}
