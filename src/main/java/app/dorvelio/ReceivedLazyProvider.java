package app.dorvelio;

import kotlin.jvm.functions.Function0;
import com.mirovan.ui.fragment.ReceivedTabFragment;

import app.ui.adapter.MixedItemAdapter;
import app.ui.callbacks.ActionHandler;

// Supplies the list adapter (kind 0) or the user preferences
public final class ReceivedLazyProvider implements Function0 {
    public final ReceivedTabFragment fragment;

    public final int kind;

    public ReceivedLazyProvider(ReceivedTabFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Each call builds a new object. Any kind other than 0 returns the "com.mirovan.user"
     * preferences opened in private mode (0).
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new MixedItemAdapter(this.fragment.getItems(), this.fragment.getListContainer(), new ActionHandler(this.fragment, 7));
            default:
                return this.fragment.requireContext().getSharedPreferences("com.mirovan.user", 0);
        }
    }
}
