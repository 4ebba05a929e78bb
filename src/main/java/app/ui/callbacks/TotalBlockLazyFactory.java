package app.ui.callbacks;

import com.mirovan.ui.activity.TotalBlockActivity;

import app.ui.adapter.ItemListAdapter2;
import kotlin.jvm.functions.Function0;

/**
 * A factory that returns a different kind of object depending on type.
 */
public final class TotalBlockLazyFactory implements Function0 {
    public final int type;
    public final TotalBlockActivity activity;

    public TotalBlockLazyFactory(TotalBlockActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    // Creates either the list adapter or the user preferences, depending on the type
    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                final TotalBlockActivity activity = this.activity;
                // Rows of this adapter report clicks to a TotalBlockLoadCallback of type 1.
                return new ItemListAdapter2(activity.items, new TotalBlockLoadCallback(activity, 1));
            default:
                final TotalBlockActivity activity2 = this.activity;
                // Any type other than 0 yields the "com.mirovan.user" preferences, opened with mode
                // 0 (private).
                return activity2.getSharedPreferences("com.mirovan.user", 0);
        }
    }
}
