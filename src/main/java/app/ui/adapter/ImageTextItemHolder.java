/*
 * Caches two images and two texts of an inflated row, each found by ID and null-checked in the
 * constructor, so a layout lacking one fails when the holder is built.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;
import kotlin.jvm.internal.Intrinsics;

public final class ImageTextItemHolder extends RecyclerView.ViewHolder {

   public final TextView title;
   public final TextView subtitle;

   public final ImageView icon;
   public final ImageView thumbnail;

   public ImageTextItemHolder(View view) {
      super(view);
      View thumbnail = view.findViewById(R.id.item_thumbnail);
      Intrinsics.checkNotNullExpressionValue(thumbnail, "findViewById(...)");
      this.thumbnail = (ImageView) thumbnail;

      View icon = view.findViewById(R.id.item_icon);
      Intrinsics.checkNotNullExpressionValue(icon, "findViewById(...)");
      this.icon = (ImageView) icon;

      // title reads the view with ID item_footer, so a layout that has only item_title and no
      // item_footer fails this check.
      View title = view.findViewById(R.id.item_footer);
      Intrinsics.checkNotNullExpressionValue(title, "findViewById(...)");
      this.title = (TextView) title;

      View subtitle = view.findViewById(R.id.item_subtitle);
      Intrinsics.checkNotNullExpressionValue(subtitle, "findViewById(...)");
      this.subtitle = (TextView) subtitle;
   }
}
