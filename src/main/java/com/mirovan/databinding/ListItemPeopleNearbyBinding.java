/*
 * Binds list_item_people_nearby: bind searches a ConstraintLayout root for five views and keeps
 * them in final fields. Both inflate overloads route through bind, so a built instance has all
 * five views, or no instance exists.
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
 * Binding of list_item_people_nearby: a person tile with photo, name, city, photo count and a type label.
 */
public final class ListItemPeopleNearbyBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView cityView;
    public final ImageView photoView;
    public final TextView photosView;
    public final TextView titleView;
    public final TextView typeView;

    private ListItemPeopleNearbyBinding(ConstraintLayout root, TextView cityView, ImageView photoView, TextView photosView, TextView titleView, TextView typeView) {
        this.root = root;
        this.cityView = cityView;
        this.photoView = photoView;
        this.photosView = photosView;
        this.titleView = titleView;
        this.typeView = typeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Inflation with attachToParent false is followed by a manual addView, so the method can still
     * return a binding rooted at the item view rather than at the parent.
     */
    public static ListItemPeopleNearbyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_people_nearby, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Shorthand for a detached item with no parent and no attachment, leaving the caller to place
     * the root.
     */
    public static ListItemPeopleNearbyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Checks run cityView, photoView, photosView, titleView, typeView. A layout missing only
     * typeView passes four lookups before the throw names typeView.
     */
    public static ListItemPeopleNearbyBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cityView;
            TextView cityView = ViewBindings.findChildViewById(rootView, id);
            if (cityView == null) {
                break missingId;
            }
            id = R.id.photoView;
            ImageView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }
            id = R.id.photosView;
            TextView photosView = ViewBindings.findChildViewById(rootView, id);
            if (photosView == null) {
                break missingId;
            }
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.typeView;
            TextView typeView = ViewBindings.findChildViewById(rootView, id);
            if (typeView == null) {
                break missingId;
            }
            return new ListItemPeopleNearbyBinding((ConstraintLayout) rootView, cityView, photoView, photosView, titleView, typeView);
        }
        // getResourceName turns the saved numeric ID into its package:type/entry name, so the
        // exception text identifies the absent view without any lookup table.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
