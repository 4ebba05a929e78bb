package app.ui.adapter;

import android.view.View;

import recycler.ItemHolder;

/**
 * Keeps only the view passed to the base holder and looks up no children.
 */
public final class EmptyItemHolder extends ItemHolder {
   public EmptyItemHolder(View view) {
      super(view);
   }
}
