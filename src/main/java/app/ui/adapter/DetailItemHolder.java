/*
 * Caches eight views of an inflated detail row in public final fields, looking each one up by ID
 * in the constructor. It fails fast with a NullPointerException if an ID is absent, or with a
 * ClassCastException if the view has another class. Adapters read the fields directly, and caption
 * is also exposed through a getter.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import kotlin.jvm.internal.Intrinsics;

public final class DetailItemHolder extends RecyclerView.ViewHolder {

   public final ImageView avatar;
   public final TextView badge;
   public final TextView caption;
   public final ImageView icon;
   public final ConstraintLayout container;
   public final ImageView banner;
   public final TextView subtitle;
   public final TextView title;


   public DetailItemHolder(View view) {
      super(view);
      // Field names do not follow the IDs: icon comes from item_thumbnail, banner from item_icon
      // and avatar from item_banner, so check the layout before renaming either side.
      View icon = view.findViewById(R.id.item_thumbnail);
      Intrinsics.checkNotNullExpressionValue(icon, "findViewById(...)");
      this.icon = (ImageView) icon;

      View banner = view.findViewById(R.id.item_icon);
      Intrinsics.checkNotNullExpressionValue(banner, "findViewById(...)");
      this.banner = (ImageView) banner;

      View avatar = view.findViewById(R.id.item_banner);
      Intrinsics.checkNotNullExpressionValue(avatar, "findViewById(...)");
      this.avatar = (ImageView) avatar;

      View title = view.findViewById(R.id.item_title);
      Intrinsics.checkNotNullExpressionValue(title, "findViewById(...)");
      this.title = (TextView) title;

      // caption reads item_label, while subtitle below reads item_subtitle.
      View caption = view.findViewById(R.id.item_label);
      Intrinsics.checkNotNullExpressionValue(caption, "findViewById(...)");
      this.caption = (TextView) caption;

      View subtitle = view.findViewById(R.id.item_subtitle);
      Intrinsics.checkNotNullExpressionValue(subtitle, "findViewById(...)");
      this.subtitle = (TextView) subtitle;

      View container = view.findViewById(R.id.item_container);
      Intrinsics.checkNotNullExpressionValue(container, "findViewById(...)");
      this.container = (ConstraintLayout) container;

      View badge = view.findViewById(R.id.item_footer);
      Intrinsics.checkNotNullExpressionValue(badge, "findViewById(...)");
      this.badge = (TextView) badge;
   }

   /**
    * Returns the same view object as the public caption field.
    */
   public final TextView getCaption() {
      return this.caption;
   }

}
