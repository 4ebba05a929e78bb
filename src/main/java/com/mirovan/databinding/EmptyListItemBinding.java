/*
 * Wraps empty_list_item, whose binding looks up no views by ID, so it holds only its root.
 */
package com.mirovan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.mirovan.R;

/**
 * Binding of empty_list_item: an empty row.
 */
public final class EmptyListItemBinding implements ViewBinding {
    public final View root;

    private EmptyListItemBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static EmptyListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.empty_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmptyListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Because no lookup would touch rootView, this explicit check is the only thing that rejects a
     * null root. Without it, a binding with a null root would be built.
     */
    public static EmptyListItemBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new EmptyListItemBinding((View) rootView);
    }
}
