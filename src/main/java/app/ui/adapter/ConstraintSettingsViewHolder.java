/*
 * Holds a settings row whose item view is the binding's ConstraintLayout root. It keeps the
 * binding and a two-argument listener so adapter code can fill the row and pass on its events.
 */
package app.ui.adapter;

import kotlin.jvm.functions.Function2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.FragmentBinding;

public final class ConstraintSettingsViewHolder extends RecyclerView.ViewHolder {
    public final FragmentBinding binding;
    public final Function2 settingsListener;

    public ConstraintSettingsViewHolder(FragmentBinding binding, Function2 settingsListener) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
        this.settingsListener = settingsListener;
    }
}
