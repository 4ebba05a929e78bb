/*
 * Caches the four ImageViews found under the icon_grid corner IDs, so an adapter can load an image
 * into each cell without searching the view tree on every bind. Each lookup is null-checked and
 * cast in the constructor, so a layout missing any of the four IDs fails as soon as the holder is
 * created.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.R;
import kotlin.jvm.internal.Intrinsics;

public final class IconGridHolder extends RecyclerView.ViewHolder {

   public final ImageView bottomLeft;
   public final ImageView bottomRight;
   public final ImageView topLeft;
   public final ImageView topRight;

   public IconGridHolder(View view) {
      super(view);
      View topLeftView = view.findViewById(R.id.icon_grid_top_left);
      Intrinsics.checkNotNullExpressionValue(topLeftView, "findViewById(...)");
      this.topLeft = (ImageView) topLeftView;

      View topRightView = view.findViewById(R.id.icon_grid_top_right);
      Intrinsics.checkNotNullExpressionValue(topRightView, "findViewById(...)");
      this.topRight = (ImageView) topRightView;

      View bottomLeftView = view.findViewById(R.id.icon_grid_bottom_left);
      Intrinsics.checkNotNullExpressionValue(bottomLeftView, "findViewById(...)");
      this.bottomLeft = (ImageView) bottomLeftView;

      View bottomRightView = view.findViewById(R.id.icon_grid_bottom_right);
      Intrinsics.checkNotNullExpressionValue(bottomRightView, "findViewById(...)");
      this.bottomRight = (ImageView) bottomRightView;
   }

}
