package app.dorvelio;

import kotlin.jvm.functions.Function0;
import app.ui.adapter.ItemListAdapter2;

// Supplies the list adapter (kind 0) or the user preferences
public final class VisitsLazyProvider implements Function0 {
    public final BlockedGroupTabFragment fragment;

    public final int kind;

    public VisitsLazyProvider(BlockedGroupTabFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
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
