/*
 * Wraps a header row and keeps its binding so the adapter can fill it. The item view is the
 * binding's root.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import settings.SettingsHeaderBinding;

public final class PlainViewHolder extends RecyclerView.ViewHolder {
    public final SettingsHeaderBinding binding;

    public PlainViewHolder(SettingsHeaderBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
