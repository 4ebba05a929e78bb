/*
 * Holds the single label view of a text-only row, found once by id at creation; a layout without
 * that id throws a NullPointerException here.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mirovan.R;

import kotlin.jvm.internal.Intrinsics;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final TextView label;

    public TextViewHolder(View view) {
        super(view);
        View labelView = view.findViewById(R.id.label);
        Intrinsics.checkNotNullExpressionValue(labelView, "findViewById(...)");
        this.label = (TextView) labelView;
    }
}
