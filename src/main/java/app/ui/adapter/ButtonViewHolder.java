/*
 * Holds the button and title label of a row, found once when the holder is created so that binding
 * reuses them without repeated lookups.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.mirovan.R;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatButton button;
    public final TextView label;

    public ButtonViewHolder(View view) {
        super(view);
        // Each lookup is checked, so a layout lacking either id fails here with a
        // NullPointerException rather than at bind time.
        View buttonView = view.findViewById(R.id.button);
        Intrinsics.checkNotNullExpressionValue(buttonView, "findViewById(...)");
        this.button = (AppCompatButton) buttonView;
        View labelView = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(labelView, "findViewById(...)");
        this.label = (TextView) labelView;
    }
}
