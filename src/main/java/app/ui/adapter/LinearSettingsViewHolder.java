package app.ui.adapter;

import android.widget.LinearLayout;

import app.ui.actions.ActionHandler;
import functions.BiCallback;
import recycler.StateHolder;

/**
 * Holder whose item view is the binding's LinearLayout target. The listener is kept so binding
 * code can reach it per row.
 */
public final class LinearSettingsViewHolder extends StateHolder {
    public final ActionHandler binding;
    public final BiCallback settingsListener;

    public LinearSettingsViewHolder(ActionHandler binding, BiCallback settingsListener) {
        super((LinearLayout) binding.target);
        this.binding = binding;
        this.settingsListener = settingsListener;
    }
}
