/*
 * Wraps list_item_people_nearby_card, a CardView root holding a single photo view. inflate passes
 * the new root to bind, whose one lookup must succeed for a binding to be returned.
 */
package com.mirovan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mirovan.R;

/**
 * Binding of list_item_people_nearby_card: a blurred photo card.
 */
public final class ListItemPeopleNearbyCardBinding implements ViewBinding {
    public final CardView root;
    public final ImageView photo;

    private ListItemPeopleNearbyCardBinding(CardView root, ImageView photo) {
        this.root = root;
        this.photo = photo;
    }

    @Override
    public CardView getRoot() {
        return this.root;
    }

    /**
     * Attachment is done by hand after inflation so that the returned binding still wraps the
     * card, not the parent.
     */
    public static ListItemPeopleNearbyCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_people_nearby_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemPeopleNearbyCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Even with one lookup the labeled block is kept, so the error path matches the other
     * bindings. A missing photo throws a NullPointerException carrying its resource name.
     */
    public static ListItemPeopleNearbyCardBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.photo;
            ImageView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }
            return new ListItemPeopleNearbyCardBinding((CardView) rootView, photo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
