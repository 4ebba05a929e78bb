/*
 * Long-click handler shared by both adapters: it stores the adapter as a plain
 * RecyclerView.Adapter with an untyped item, then casts both by kind when pressed and calls
 * onItemAction with true.
 */
package app.ui.adapter;

import kotlin.jvm.functions.Function2;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import app.model.GroupsItem;
import app.model.MessagesItem;

public final class ItemLongClickListener implements View.OnLongClickListener {
   public final int kind;
   public final RecyclerView.Adapter adapter;
   /**
    * Must be a GroupsItem for kind 0 and a MessagesItem otherwise, or the cast fails.
    */
   public final Object item;

   public ItemLongClickListener(RecyclerView.Adapter adapter, Object item, int kind) {
      this.kind = kind;
      this.adapter = adapter;
      this.item = item;
   }


   // kind 0 belongs to ItemListAdapter, any other kind to MixedItemAdapter
   @Override
   public final boolean onLongClick(View view) {
      // Returning true consumes the long press, so the view does not also deliver an ordinary
      // click for it.
      switch (this.kind) {
         case 0: {
            Function2 onItemAction = ((ItemListAdapter) this.adapter).onItemAction;
            onItemAction.invoke((GroupsItem) this.item, Boolean.TRUE);
            return true;
         }
         default: {
            Function2 onItemAction = ((MixedItemAdapter) this.adapter).onItemAction;
            onItemAction.invoke((MessagesItem) this.item, Boolean.TRUE);
            return true;
         }
      }
   }
}
