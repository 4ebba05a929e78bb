/*
 * Caches eleven views of an inflated row that combines images, texts and two progress bars,
 * finding each by ID in the constructor and storing it in a public final field. Each lookup is
 * null-checked before its cast, so a layout that lacks one of the IDs throws NullPointerException
 * as the holder is built, and a view of the wrong class throws ClassCastException. Binding code
 * reads the fields directly.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressItemHolder extends RecyclerView.ViewHolder {

   public final ImageView badge;
   public final TextView caption;
   public final ConstraintLayout container;
   public final ImageView avatar;
   public final ImageView icon;
   public final ImageView thumbnail;
   public final TextView subtitle;
   public final ProgressBar progressBar;
   public final ProgressBar spinner;
   public final TextView title;


   public ProgressItemHolder(View view) {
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

      View subtitle = view.findViewById(R.id.item_subtitle);
      Intrinsics.checkNotNullExpressionValue(subtitle, "findViewById(...)");
      this.subtitle = (TextView) subtitle;

      View caption = view.findViewById(R.id.item_caption);
      Intrinsics.checkNotNullExpressionValue(caption, "findViewById(...)");
      this.caption = (TextView) caption;

      View container = view.findViewById(R.id.item_container);
      Intrinsics.checkNotNullExpressionValue(container, "findViewById(...)");
      this.container = (ConstraintLayout) container;

      // Unlike the other holders, badge here is an ImageView under item_badge, not a TextView
      // under item_footer; item_footer feeds footer instead.
      View badge = view.findViewById(R.id.item_badge);
      Intrinsics.checkNotNullExpressionValue(badge, "findViewById(...)");
      this.badge = (ImageView) badge;

      View avatar = view.findViewById(R.id.item_avatar);
      Intrinsics.checkNotNullExpressionValue(avatar, "findViewById(...)");
      this.avatar = (ImageView) avatar;

      // progressBar and spinner are two separate ProgressBar views, found under item_progress and
      // item_spinner.
      View progressBar = view.findViewById(R.id.item_progress);
      Intrinsics.checkNotNullExpressionValue(progressBar, "findViewById(...)");
      this.progressBar = (ProgressBar) progressBar;

      View spinner = view.findViewById(R.id.item_spinner);
      Intrinsics.checkNotNullExpressionValue(spinner, "findViewById(...)");
      this.spinner = (ProgressBar) spinner;

      View footer = view.findViewById(R.id.item_footer);
      Intrinsics.checkNotNullExpressionValue(footer, "findViewById(...)");
      this.footer = (TextView) footer;
   }

   /**
    * Declared after the constructor but, being final, still assigned exactly once inside it; Java
    * allows this regardless of declaration order.
    */
   public final TextView footer;

}
