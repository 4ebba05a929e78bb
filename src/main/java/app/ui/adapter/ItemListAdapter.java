/*
 * RecyclerView adapter over a list of GroupsItem, where each item's type picks its row: type 1
 * becomes a profile row in a TenorBinding layout, and any other type becomes a form with two text
 * fields and a button. onCreateViewHolder and onBindViewHolder must agree on this mapping, because
 * binding casts the holder to the class created for that type. Long clicks on type 1 rows call
 * onItemAction with true.
 */
package app.ui.adapter;

import kotlin.jvm.functions.Function2;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import java.util.List;

import app.R;
import app.model.GroupsItem;
import binding.TenorBinding;
import form.FormBinding;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

public final class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   /**
    * Each element is cast to GroupsItem, so an element of another class fails at view-type lookup.
    */
   public final List items;
   public final Function2 onItemAction;

   public ItemListAdapter(List arrayItems, Function2 onItemAction) {
      Intrinsics.checkNotNullParameter(arrayItems, "arrayItems");
      this.items = arrayItems;
      this.onItemAction = onItemAction;
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final int getItemViewType(int position) {
      return ((GroupsItem) this.items.get(position)).type;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      int viewType = getItemViewType(position);
      List items = this.items;
      // Only type 2 fills the form; a type other than 1 or 2 gets a form holder but no binding
      // step.
      if (viewType != 1) {
         if (viewType == 2) {
            GroupsItem item = (GroupsItem) items.get(position);
            FormBinding binding = ((ScrollItemHolder) viewHolder).binding;
            ((EditText) binding.nameField).setText(item.name);
            ((EditText) binding.descriptionField).setText(item.description);
            ((MaterialButton) binding.button).setOnClickListener(new ActionClickListener(this, binding, item, 5));
         }
      } else {
         GroupsItem item2 = (GroupsItem) items.get(position);
         TenorBinding binding2 = ((ConstraintItemHolder) viewHolder).binding;
         ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with((ImageView) binding2.thumbnail).load(item2.photo).circleCrop()).into((ImageView) binding2.thumbnail);
         TextView textView = (TextView) binding2.title;
         textView.setText(item2.name);
         // Places the item's verified drawable resource at the end of the title; a value of 0
         // there means no drawable.
         textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, item2.verified, 0);
         ((TextView) binding2.description).setText(item2.description);

         TextView textView2 = (TextView) binding2.subtitle;
         textView2.setText(item2.online);
         // 0 is View.VISIBLE and 8 is View.GONE, so a hidden online label takes no space in the
         // row.
         textView2.setVisibility(item2.isOnlineVisible ? 0 : 8);

         ((ConstraintLayout) binding2.root).setOnClickListener(new ClickDispatcher(6, this, item2));
         ((ConstraintLayout) binding2.root).setOnLongClickListener(new ItemLongClickListener(this, item2, 0));
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
      LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
      // Any type but 1 inflates the group_items form. The manual lookups mirror a generated view
      // binding, with i tracking the ID being checked so the error names the first one missing;
      // for example, if create_display_text is absent, i holds that ID and the message ends with
      // its resource name.
      if (viewType != 1) {
         View inflate = from.inflate(R.layout.group_items, viewGroup, false);
         int i = R.id.create_label_text;
         EditText editText = (EditText) ViewBindings.findChildViewById(inflate, R.id.create_label_text);
         if (editText != null) {
            i = R.id.create_display_text;
            EditText editText2 = (EditText) ViewBindings.findChildViewById(inflate, R.id.create_display_text);
            if (editText2 != null) {
               i = R.id.create_button;
               MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.create_button);
               if (materialButton != null) {
                  return new ScrollItemHolder(new FormBinding((NestedScrollView) inflate, editText, editText2, materialButton));
               }
            }
         }
         throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
      }

      // Type 1 rows are inflated through TenorBinding.
      return new ConstraintItemHolder(TenorBinding.inflate(from, viewGroup));
   }
}
