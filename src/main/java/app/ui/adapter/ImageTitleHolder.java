/*
 * Caches an icon and two text views of a row when the holder is created, so each later bind only
 * sets their content.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ImageTitleHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;

    public ImageTitleHolder(View view) {
        super(view);
        View findViewById = view.findViewById(2131296565);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(2131296999);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.title = (TextView) findViewById2;
        // The subtitle field is read from the ID that DetailHolder uses for its value view, while
        // icon and title use the same IDs as in DetailHolder. Each lookup throws if that ID is
        // absent from the layout.
        View findViewById3 = view.findViewById(2131296970);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.subtitle = (TextView) findViewById3;
    }
}
