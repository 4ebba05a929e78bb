/*
 * Wraps a layout whose root is a RecyclerView. inflate loads it by numeric id, and bind casts the
 * root and stores it as both root and recyclerView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the profile menu layout (2131492950), whose root is the menu's RecyclerView.
 */
public final class ProfileMenuBinding implements ViewBinding {
    public final RecyclerView root;
    public final RecyclerView recyclerView;

    public ProfileMenuBinding(RecyclerView root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView getRoot() {
        return this.root;
    }

    public static ProfileMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131492950, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Needs no child lookups, since the root is the only bound view. A null root throws with the
     * message "rootView", and a root of another type throws ClassCastException.
     */
    public static ProfileMenuBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView recyclerView = (RecyclerView) rootView;
        return new ProfileMenuBinding(recyclerView, recyclerView);
    }
}
