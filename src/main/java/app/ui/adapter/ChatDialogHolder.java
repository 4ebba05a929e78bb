/*
 * RecyclerView holder around a ChatDialogBinding. The binding's root, cast to LinearLayout,
 * becomes itemView, and the binding stays on the holder for bind code.
 */
package app.ui.adapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import chat.ChatDialogBinding;

public final class ChatDialogHolder extends RecyclerView.ViewHolder {
   public final ChatDialogBinding binding;

   public ChatDialogHolder(ChatDialogBinding mBinding) {
      super((LinearLayout)mBinding.root);
      this.binding = mBinding;
   }
}
