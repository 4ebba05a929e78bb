/*
 * Click handler for MixedItemAdapter rows that forwards its item to the adapter's onItemAction
 * callback with false, the flag that ItemLongClickListener sets to true for long presses.
 */
package app.ui.adapter;

import android.view.View;

import app.model.MessagesItem;

public final class ItemClickListener implements View.OnClickListener {
   public final MessagesItem item;
   public final int kind;
   public final MixedItemAdapter owner;

   public ItemClickListener(MixedItemAdapter owner, MessagesItem messagesItem, int i) {
   this.kind = i;
   this.owner = owner;
   this.item = messagesItem;
   }


   @Override
   public final void onClick(View v) {
   int i = this.kind;
   Object obj = this.owner;
   // Kind 0 and any other kind make the same call.
   switch (i) {
      case 0:
         ((MixedItemAdapter) obj).onItemAction.invoke(this.item, Boolean.FALSE);
         return;
      default:
         ((MixedItemAdapter) obj).onItemAction.invoke(this.item, Boolean.FALSE);
         return;
   }
   }
}
