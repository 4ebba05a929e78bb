/*
 * Holder for a row made of an image, a label and a LinearLayout container. Each is looked up by id
 * once when the holder is created and kept for every later bind.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.R;

import kotlin.jvm.internal.Intrinsics;

public final class IconItemHolder extends RecyclerView.ViewHolder {
   public final ImageView icon;
   public final TextView label;
   public final LinearLayout container;

   public IconItemHolder(View mView) {
      super(mView);
      View child = mView.findViewById(R.id.icon);
      Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
      this.icon = (ImageView)child;
      child = mView.findViewById(R.id.label);
      Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
      this.label = (TextView)child;
      // MultiTypeAdapter sets the background and click listener on this container. A missing id
      // makes the null check fail at creation.
      child = mView.findViewById(R.id.iconContainer);
      Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
      this.container = (LinearLayout)child;
   }
}
