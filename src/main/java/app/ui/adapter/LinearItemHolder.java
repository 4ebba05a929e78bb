/*
 * Caches seven child views of an inflated row in public final fields, looking each up by ID in the
 * constructor so binding code never searches the tree again. A missing ID throws
 * NullPointerException and a wrong view class throws ClassCastException at construction.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import kotlin.jvm.internal.Intrinsics;

public final class LinearItemHolder extends RecyclerView.ViewHolder {

   public final ImageView avatar;
   public final TextView badge;
   public final ImageView icon;
   public final LinearLayout row;
   public final ImageView thumbnail;
   public final TextView subtitle;
   public final TextView title;


   public LinearItemHolder(View view) {
      super(view);
      // icon reads item_thumbnail and avatar reads item_icon, so the field names do not match the
      // IDs.
      View icon = view.findViewById(R.id.item_thumbnail);
      Intrinsics.checkNotNullExpressionValue(icon, "findViewById(...)");
      this.icon = (ImageView) icon;

      View avatar = view.findViewById(R.id.item_icon);
      Intrinsics.checkNotNullExpressionValue(avatar, "findViewById(...)");
      this.avatar = (ImageView) avatar;

      View title = view.findViewById(R.id.item_title);
      Intrinsics.checkNotNullExpressionValue(title, "findViewById(...)");
      this.title = (TextView) title;

      View subtitle = view.findViewById(R.id.item_subtitle);
      Intrinsics.checkNotNullExpressionValue(subtitle, "findViewById(...)");
      this.subtitle = (TextView) subtitle;

      View row = view.findViewById(R.id.item_row);
      Intrinsics.checkNotNullExpressionValue(row, "findViewById(...)");
      this.row = (LinearLayout) row;

      // thumbnail comes from item_rows and must be an ImageView, while row above is a LinearLayout
      // under item_row.
      View thumbnail = view.findViewById(R.id.item_rows);
      Intrinsics.checkNotNullExpressionValue(thumbnail, "findViewById(...)");
      this.thumbnail = (ImageView) thumbnail;

      View badge = view.findViewById(R.id.item_footer);
      Intrinsics.checkNotNullExpressionValue(badge, "findViewById(...)");
      this.badge = (TextView) badge;
   }


}
