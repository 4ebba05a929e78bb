/*
 * Row holder that looks up seven views of an inflated card layout once, in its constructor, and
 * keeps them in public final fields so an adapter can bind data without repeated findViewById
 * calls. Each lookup is null-checked before its cast, so a layout lacking one of the IDs, or
 * holding a different view class under it, fails when the holder is built rather than at bind
 * time.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import kotlin.jvm.internal.Intrinsics;

public final class CardItemHolder extends RecyclerView.ViewHolder {

   public final TextView badge;
   public final ConstraintLayout container;
   public final ImageView icon;
   public final ImageView preview;
   public final ImageView thumbnail;
   public final TextView subtitle;
   public final TextView title;

   public CardItemHolder(View view) {
      super(view);
      View thumb = view.findViewById(R.id.item_thumbnail);
      Intrinsics.checkNotNullExpressionValue(thumb, "findViewById(...)");
      this.thumbnail = (ImageView) thumb;

      View icon = view.findViewById(R.id.item_icon);
      Intrinsics.checkNotNullExpressionValue(icon, "findViewById(...)");
      this.icon = (ImageView) icon;

      View title = view.findViewById(R.id.item_title);
      Intrinsics.checkNotNullExpressionValue(title, "findViewById(...)");
      this.title = (TextView) title;

      View preview = view.findViewById(R.id.item_preview);
      Intrinsics.checkNotNullExpressionValue(preview, "findViewById(...)");
      this.preview = (ImageView) preview;

      View subtitle = view.findViewById(R.id.item_subtitle);
      Intrinsics.checkNotNullExpressionValue(subtitle, "findViewById(...)");
      this.subtitle = (TextView) subtitle;

      View container = view.findViewById(R.id.item_container);
      Intrinsics.checkNotNullExpressionValue(container, "findViewById(...)");
      this.container = (ConstraintLayout) container;

      // The badge field is filled from the item_footer ID, not from an ID named after the field.
      View badge = view.findViewById(R.id.item_footer);
      Intrinsics.checkNotNullExpressionValue(badge, "findViewById(...)");
      this.badge = (TextView) badge;
   }


}
