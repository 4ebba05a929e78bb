/*
 * Holds a settings row whose item view is the binding's MaterialSwitch root itself. It keeps the
 * binding and a two-argument listener for the adapter that binds the row and handles the switch.
 */
package app.ui.adapter;

import kotlin.jvm.functions.Function2;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.materialswitch.MaterialSwitch;

import billing.ProductDetailsParamsBuilder;

public final class SwitchSettingsViewHolder extends RecyclerView.ViewHolder {
    public final ProductDetailsParamsBuilder binding;
    public final Function2 settingsListener;

    public SwitchSettingsViewHolder(ProductDetailsParamsBuilder binding, Function2 settingsListener) {
        super((MaterialSwitch) binding.root);
        this.binding = binding;
        this.settingsListener = settingsListener;
    }
}
