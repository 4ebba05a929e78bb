package app.ui.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import fragment.FragmentBinding;
import functions.BiCallback;
import recycler.StateHolder;

/**
 * Holder whose item view is the binding's ConstraintLayout root. The listener is stored for the
 * adapter's bind step.
 */
public final class ConstraintSettingsViewHolder extends StateHolder {
    public final FragmentBinding binding;
    public final BiCallback settingsListener;

    public ConstraintSettingsViewHolder(FragmentBinding binding, BiCallback settingsListener) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
        this.settingsListener = settingsListener;
    }
}
