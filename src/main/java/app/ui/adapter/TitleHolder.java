/*
 * Caches the six child views of a system feed row once, at holder creation, so binding code reads
 * fields instead of searching the view tree on each bind.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holder for system rows (types 101 to 172): avatar, name, date, body text and an underlined
 * action caption.
 */
public final class TitleHolder extends RecyclerView.ViewHolder {

   public final ImageView icon;
   public final TextView title;
   public final TextView subtitle;
   public final ConstraintLayout container;
   public final TextView body;
   public final TextView caption;

   public TitleHolder(View view) {
      super(view);
      // Each lookup is checked before its cast, so a layout lacking any of these ids fails here,
      // at construction, rather than on a later bind; a view of the wrong type fails at the cast.
      View icon = view.findViewById(R.id.item_icon);
      Intrinsics.checkNotNullExpressionValue(icon, "findViewById(...)");
      this.icon = (ImageView) icon;

      View title = view.findViewById(R.id.item_title);
      Intrinsics.checkNotNullExpressionValue(title, "findViewById(...)");
      this.title = (TextView) title;

      View subtitle = view.findViewById(R.id.item_subtitle);
      Intrinsics.checkNotNullExpressionValue(subtitle, "findViewById(...)");
      this.subtitle = (TextView) subtitle;

      View container = view.findViewById(R.id.item_container);
      Intrinsics.checkNotNullExpressionValue(container, "findViewById(...)");
      this.container = (ConstraintLayout) container;

      // body is the view with id item_label and caption the one with item_footer; the field names
      // do not follow the ids.
      View body = view.findViewById(R.id.item_label);
      Intrinsics.checkNotNullExpressionValue(body, "findViewById(...)");
      this.body = (TextView) body;

      View caption = view.findViewById(R.id.item_footer);
      Intrinsics.checkNotNullExpressionValue(caption, "findViewById(...)");
      this.caption = (TextView) caption;
   }
}
