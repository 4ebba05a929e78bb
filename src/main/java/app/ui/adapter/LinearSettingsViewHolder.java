/*
 * Holds a settings row whose item view is the binding's LinearLayout root. It keeps that binding
 * together with a two-argument listener so an adapter can fill the row and forward its events.
 */
package app.ui.adapter;

import kotlin.jvm.functions.Function2;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;

import billing.ProductDetailsParamsBuilder;

public final class LinearSettingsViewHolder extends RecyclerView.ViewHolder {
    public final ProductDetailsParamsBuilder binding;
    public final Function2 settingsListener;

    public LinearSettingsViewHolder(ProductDetailsParamsBuilder binding, Function2 settingsListener) {
        super((LinearLayout) binding.root);
        this.binding = binding;
        this.settingsListener = settingsListener;
    }
}
