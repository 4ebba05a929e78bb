/*
 * Holder for a three-text row. The constructor finds the title, subtitle and value TextViews once,
 * so each bind reuses them instead of searching the view tree again.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.R;

import kotlin.jvm.internal.Intrinsics;

public final class DetailHolder2 extends RecyclerView.ViewHolder {
   public final TextView title;
   public final TextView subtitle;
   public final TextView value;

   public DetailHolder2(View mView) {
      super(mView);
      View child = mView.findViewById(R.id.detail_title);
      // Kotlin's null check fails at holder creation if the layout lacks this id, rather than
      // later during a bind.
      Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
      this.title = (TextView)child;
      child = mView.findViewById(R.id.detail_subtitle);
      Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
      this.subtitle = (TextView)child;
      child = mView.findViewById(R.id.value);
      Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
      this.value = (TextView)child;
   }
}
