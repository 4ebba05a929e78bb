/*
 * Holds the views of constraint_people_nearby_item found beneath a ConstraintLayout root. Callers
 * go through inflate, which delegates to bind. bind checks four views in a fixed order and stops
 * at the first absent one.
 */
package com.mirovan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mirovan.R;

/**
 * Binding of constraint_people_nearby_item: photo, name, photo count and city.
 */
public final class ConstraintPeopleNearbyItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView second;
    public final TextView third;
    public final TextView fourth;
    public final TextView fifth;

    private ConstraintPeopleNearbyItemBinding(ConstraintLayout root, ImageView second, TextView third, TextView fourth, TextView fifth) {
        this.root = root;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Passing false to the inflater keeps the returned view as the item's root. A true
     * attachToParent with a null parent fails at addView.
     */
    public static ConstraintPeopleNearbyItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.constraint_people_nearby_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a null parent the inflater builds no parent-based layout parameters, so the root's
     * declared width and height take effect only once a container adds it.
     */
    public static ConstraintPeopleNearbyItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The labeled block lets each failed lookup jump to one shared error path instead of repeating
     * the throw four times.
     */
    public static ConstraintPeopleNearbyItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.second;
            ImageView second = ViewBindings.findChildViewById(rootView, id);
            if (second == null) {
                break missingId;
            }
            id = R.id.third;
            TextView third = ViewBindings.findChildViewById(rootView, id);
            if (third == null) {
                break missingId;
            }
            id = R.id.fourth;
            TextView fourth = ViewBindings.findChildViewById(rootView, id);
            if (fourth == null) {
                break missingId;
            }
            id = R.id.fifth;
            TextView fifth = ViewBindings.findChildViewById(rootView, id);
            if (fifth == null) {
                break missingId;
            }
            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ConstraintPeopleNearbyItemBinding((ConstraintLayout) rootView, second, third, fourth, fifth);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
