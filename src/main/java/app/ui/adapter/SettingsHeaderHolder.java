/*
 * Holds the binding of a header row, whose root becomes the item view. The adapters only set its
 * title text.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import settings.SettingsHeaderBinding;

public final class SettingsHeaderHolder extends RecyclerView.ViewHolder {
    public final SettingsHeaderBinding binding;

    public SettingsHeaderHolder(SettingsHeaderBinding settingsHeaderBinding) {
        super(settingsHeaderBinding.root);
        this.binding = settingsHeaderBinding;
    }
}
