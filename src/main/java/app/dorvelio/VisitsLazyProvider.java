package app.dorvelio;

import app.ui.adapter.ItemListAdapter2;
import app.ui.callbacks.ValueProvider;

// Supplies the list adapter (kind 0) or the user preferences
public final class VisitsLazyProvider implements ValueProvider {
    public final BlockedGroupTabFragment fragment;

    public final int kind;

    public VisitsLazyProvider(BlockedGroupTabFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // The adapter gets a kind 1 VisitsResponseHandler, which opens the per-row action
                // sheet. Any other kind returns the private "com.mirovan.user" preferences.
                return new ItemListAdapter2(this.fragment.items, new VisitsResponseHandler(this.fragment, 1));
            default:
                return this.fragment.requireContext().getSharedPreferences("com.mirovan.user", 0);
        }
    }
}
