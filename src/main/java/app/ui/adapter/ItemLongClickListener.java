package app.ui.adapter;

import android.view.View;

import app.model.GroupsItem;
import app.model.MessagesItem;
import callback.BiCallback;
import recycler.ItemAdapter;

/**
 * Long-press handler for both adapters. It passes TRUE to tell a long press from a tap, and
 * returns true to consume the event.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
   public final int kind;
   public final ItemAdapter adapter;
   public final Object item;

   public ItemLongClickListener(ItemAdapter adapter, Object item, int kind) {
      this.kind = kind;
      this.adapter = adapter;
      this.item = item;
   }


   // kind 0 belongs to ItemListAdapter, any other kind to MixedItemAdapter
   @Override
   public final boolean onLongClick(View view) {
      switch (this.kind) {
         case 0: {
            // The adapter and item casts must match kind, or a ClassCastException is thrown on
            // long press.
            BiCallback onItemAction = ((ItemListAdapter) this.adapter).onItemAction;
            onItemAction.invoke((GroupsItem) this.item, Boolean.TRUE);
            return true;
         }
         default: {
            BiCallback onItemAction = ((MixedItemAdapter) this.adapter).onItemAction;
            onItemAction.invoke((MessagesItem) this.item, Boolean.TRUE);
            return true;
         }
      }
   }
}
