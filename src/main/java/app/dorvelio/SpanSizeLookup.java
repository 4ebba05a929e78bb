/*
 * Lets a grid give each item one or two spans by reading its type from the owner's adapter at
 * position i.
 */
package app.dorvelio;

import kotlin.jvm.internal.Intrinsics;
import com.mirovan.ui.fragment.PeopleNearbyTabFragment;

import app.ui.adapter.PeopleNearbyAdapter;
import app.model.PeopleNearbyItem;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid span sizes: kind 0 for DorveLioTabFragment, any other kind for PeopleNearbyTabFragment. i
 * must be a valid index into the adapter's current list.
 */
public final class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final int kind;
    public final Fragment owner;

    public SpanSizeLookup(int kind, Fragment owner) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override // layout.SpanSizeProvider
    public final int getSpanSize(int i) {
        switch (this.kind) {
            case 0:
                int type = ((PeopleNearbyItem) ((DorveLioTabFragment) this.owner).getAdapter().getCurrentList().get(i)).type;
                // Types 1 and 5 take one span and every other type takes two. For example, type 5
                // gives 1 here but 2 in the other branch.
                return (type == 1 || type == 5) ? 1 : 2;
            default:
                PeopleNearbyAdapter peopleNearbyAdapter = ((PeopleNearbyTabFragment) this.owner).adapter;
                if (peopleNearbyAdapter != null) {
                    if (((PeopleNearbyItem) peopleNearbyAdapter.getCurrentList().get(i)).type == 1) {
                        return 1;
                    }
                    return 2;
                }
                // An adapter field that was never assigned makes the lookup throw
                // UninitializedPropertyAccessException, so the throw null after it is never
                // reached.
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
        }
    }
}
