/*
 * Click listener that captures an adapter, one item and an int tag when created, and on click
 * hands that item to the adapter's listener function.
 */
package app.ui.adapter;

import android.view.View;

import app.model.PeopleNearbyItem;

public final class ItemClickListener2 implements View.OnClickListener {
    public final int type;
    public final PeopleNearbyAdapter adapter;
    public final PeopleNearbyItem item;

    public ItemClickListener2(PeopleNearbyAdapter adapter, PeopleNearbyItem item, int i) {
        this.type = i;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        int i = this.type;
        PeopleNearbyItem obj = this.item;
        PeopleNearbyAdapter peopleNearbyAdapter = this.adapter;
        // Every branch, cases 0 to 3 and the default, makes the same call, so the tag does not
        // change the outcome. The adapter's listener field is read at click time, not when this
        // object is built.
        switch (i) {
            case 0:
                peopleNearbyAdapter.listener.invoke(obj);
                return;
            case 1:
                peopleNearbyAdapter.listener.invoke(obj);
                return;
            case 2:
                peopleNearbyAdapter.listener.invoke(obj);
                return;
            case 3:
                peopleNearbyAdapter.listener.invoke(obj);
                return;
            default:
                peopleNearbyAdapter.listener.invoke(obj);
                return;
        }
    }
}
