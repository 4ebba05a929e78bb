/*
 * Keeps a text row's binding and the settings callback together, so the click object created
 * during binding, which receives this holder, has both at hand.
 */
package app.ui.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import bindings.FragmentBinding;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsTextHolder extends RecyclerView.ViewHolder {
    public final FragmentBinding binding;
    public final Function2 settingsListener;

    public SettingsTextHolder(FragmentBinding fragmentBinding, Function2 settingsListener) {
        super((ConstraintLayout) fragmentBinding.root);
        // A null callback is rejected here, when the holder is created, rather than on the first
        // click.
        Intrinsics.checkNotNullParameter(settingsListener, "settingsListener");
        this.binding = fragmentBinding;
        this.settingsListener = settingsListener;
    }
}
