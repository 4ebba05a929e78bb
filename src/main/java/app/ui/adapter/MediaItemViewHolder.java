/*
 * Caches the photo, name, description and time views of a participant row. They are looked up once
 * at creation, and both participant adapters bind through them.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirovan.R;

import kotlin.jvm.internal.Intrinsics;

public final class MediaItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView description;
    public final TextView footer;
    public final ImageView image;
    public final TextView title;

    public MediaItemViewHolder(View view) {
        super(view);
        // Each lookup is null-checked, so a layout without ivPhoto, tvName, tvDescription or
        // tvTime fails at creation with a NullPointerException.
        View imageView = view.findViewById(R.id.ivPhoto);
        Intrinsics.checkNotNullExpressionValue(imageView, "findViewById(...)");
        this.image = (ImageView) imageView;
        View titleView = view.findViewById(R.id.tvName);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.title = (TextView) titleView;
        View descriptionView = view.findViewById(R.id.tvDescription);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "findViewById(...)");
        this.description = (TextView) descriptionView;
        // The tvTime view is exposed as footer, and the adapters show or hide it per item.
        View footerView = view.findViewById(R.id.tvTime);
        Intrinsics.checkNotNullExpressionValue(footerView, "findViewById(...)");
        this.footer = (TextView) footerView;
    }
}
