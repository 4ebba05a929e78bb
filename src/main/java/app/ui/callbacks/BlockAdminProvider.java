package app.ui.callbacks;

import kotlin.jvm.functions.Function0;

import app.ui.adapter.ItemListAdapter2;

import com.mirovan.ui.activity.BlockAdminActivity;

/**
 * Selector 0 builds the list adapter over activity.items, with BlockAdminCallback selector 0
 * handling taps. Any other value returns the "com.mirovan.user" preferences opened with mode 0,
 * private.
 */
public final class BlockAdminProvider implements Function0 {
    public final int selector;
    public final BlockAdminActivity activity;

    public BlockAdminProvider(BlockAdminActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        BlockAdminActivity activity = this.activity;
        switch (this.selector) {
            case 0:
                return new ItemListAdapter2(activity.items, new BlockAdminCallback(activity, 0));
            default: {
                return activity.getSharedPreferences("com.mirovan.user", 0);
            }
        }
    }
}
