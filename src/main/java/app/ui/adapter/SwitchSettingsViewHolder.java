package app.ui.adapter;

import com.google.android.material.materialswitch.MaterialSwitch;

import billing.ProductDetailsParamsBuilder;
import functions.BiCallback;
import recycler.StateHolder;

/**
 * Holder whose item view is the binding's MaterialSwitch root. The listener is stored for the
 * adapter's bind step.
 */
public final class SwitchSettingsViewHolder extends StateHolder {
    public final ProductDetailsParamsBuilder binding;
    public final BiCallback settingsListener;

    public SwitchSettingsViewHolder(ProductDetailsParamsBuilder binding, BiCallback settingsListener) {
        super((MaterialSwitch) binding.root);
        this.binding = binding;
        this.settingsListener = settingsListener;
    }
}
