/*
 * Lazy value factory for GroupsTabFragment. Kind 0 builds an ItemListAdapter over the owner's
 * items with an ActionHandler of code 6. Any other kind opens the user SharedPreferences in
 * private mode through requireContext.
 */
package app.dorvelio;

import kotlin.jvm.functions.Function0;
import app.ui.adapter.ItemListAdapter;
import app.ui.callbacks.ActionHandler;


public final class LazyProvider implements Function0 {
    public final int kind;
    public final GroupsTabFragment owner;

    public LazyProvider(GroupsTabFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ItemListAdapter(this.owner.items, new ActionHandler(this.owner, 6));
            default:
                return this.owner.requireContext().getSharedPreferences("com.mirovan.user", 0);
        }
    }
}
