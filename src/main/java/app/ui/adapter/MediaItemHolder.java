/*
 * Caches seven views of an inflated media row, each looked up by ID, null-checked and cast in the
 * constructor, so a layout lacking one or holding a different view class fails when the holder is
 * created. Three of the views are also exposed through getters that return the same objects as the
 * public fields.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import kotlin.jvm.internal.Intrinsics;

public final class MediaItemHolder extends RecyclerView.ViewHolder {

   public final TextView badge;
   public final TextView caption;
   public final ConstraintLayout container;
   public final ImageView icon;
   public final ImageView thumbnail;
   public final TextView subtitle;
   public final TextView title;

   public MediaItemHolder(View view) {
      super(view);
      View thumbnail = view.findViewById(R.id.item_thumbnail);
      Intrinsics.checkNotNullExpressionValue(thumbnail, "findViewById(...)");
      this.thumbnail = (ImageView) thumbnail;

      View icon = view.findViewById(R.id.item_icon);
      Intrinsics.checkNotNullExpressionValue(icon, "findViewById(...)");
      this.icon = (ImageView) icon;

      View title = view.findViewById(R.id.item_title);
      Intrinsics.checkNotNullExpressionValue(title, "findViewById(...)");
      this.title = (TextView) title;

      // subtitle reads item_label and caption reads item_subtitle, the reverse of the field names;
      // DetailItemHolder maps caption to item_label instead.
      View subtitle = view.findViewById(R.id.item_label);
      Intrinsics.checkNotNullExpressionValue(subtitle, "findViewById(...)");
      this.subtitle = (TextView) subtitle;

      View caption = view.findViewById(R.id.item_subtitle);
      Intrinsics.checkNotNullExpressionValue(caption, "findViewById(...)");
      this.caption = (TextView) caption;

      View container = view.findViewById(R.id.item_container);
      Intrinsics.checkNotNullExpressionValue(container, "findViewById(...)");
      this.container = (ConstraintLayout) container;

      View badge = view.findViewById(R.id.item_footer);
      Intrinsics.checkNotNullExpressionValue(badge, "findViewById(...)");
      this.badge = (TextView) badge;
   }


   /**
    * The getters add no logic, so field and getter give the same view.
    */
   public final TextView getBadge() {
      return this.badge;
   }

   public final ImageView getIcon() {
      return this.icon;
   }

   public final ImageView getThumbnail() {
      return this.thumbnail;
   }

}
