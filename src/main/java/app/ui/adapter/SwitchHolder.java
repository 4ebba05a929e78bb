/*
 * Holds a settings row whose root view is a MaterialSwitch, together with the settings callback
 * that SwitchCheckListener type 0 invokes when the switch changes.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import billing.ProductDetailsParamsBuilder;

public final class SwitchHolder extends RecyclerView.ViewHolder {
    public final ProductDetailsParamsBuilder binding;
    public final Function2 settingsListener;

    public SwitchHolder(ProductDetailsParamsBuilder productDetailsParamsBuilder, Function2 settingsListener) {
        super((MaterialSwitch) productDetailsParamsBuilder.root);
        // The callback is checked non-null when the holder is built, so a missing listener fails
        // here rather than on the first toggle.
        Intrinsics.checkNotNullParameter(settingsListener, "settingsListener");
        this.binding = productDetailsParamsBuilder;
        this.settingsListener = settingsListener;
    }
}
