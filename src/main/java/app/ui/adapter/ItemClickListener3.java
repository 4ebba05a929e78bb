/*
 * Forwards a row click to the adapter's listener, passing the detail item the listener was built
 * with.
 */
package app.ui.adapter;

import android.view.View;

import app.model.DetailItem;

public final class ItemClickListener3 implements View.OnClickListener {
    public final int index;
    public final MixedAdapter holder;
    public final DetailItem item;

    public ItemClickListener3(MixedAdapter holder, DetailItem item, int index) {
        this.index = index;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Both branches invoke the same listener with the same item, so every value of index
        // behaves the same way.
        switch (this.index) {
            case 0:
                MixedAdapter mixedAdapter = this.holder;
                mixedAdapter.listener.invoke(this.item);
                return;
            default:
                MixedAdapter mixedAdapter2 = this.holder;
                mixedAdapter2.listener.invoke(this.item);
                return;
        }
    }
}
