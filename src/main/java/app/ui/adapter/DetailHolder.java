/*
 * Caches the four child views of a detail row so binding code can fill icon, title, subtitle and
 * value without searching the view tree on every bind. The lookups happen once, in the
 * constructor.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class DetailHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;
    public final TextView value;

    public DetailHolder(View view) {
        super(view);
        // Each lookup is checked for null before its cast. A layout missing one of these IDs
        // therefore throws here, when the holder is created, and a view of the wrong class fails
        // the cast instead.
        View findViewById = view.findViewById(2131296565);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(2131296999);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.title = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131297017);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.subtitle = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131296970);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.value = (TextView) findViewById4;
    }
}
