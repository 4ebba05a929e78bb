/*
 * Exposes the text and image views of job_item found under a CardView root. inflate hands the root
 * to bind, which looks up second, third, fourth and fifth in that order and throws naming the
 * first one absent.
 */
package com.mirovan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mirovan.R;

/**
 * Binding of job_item: the upsell card with a photo, name, city and a button.
 */
public final class JobItemBinding implements ViewBinding {
    public final CardView root;
    public final TextView second;
    public final TextView third;
    public final TextView fourth;
    public final ImageView fifth;

    private JobItemBinding(CardView root, TextView second, TextView third, TextView fourth, ImageView fifth) {
        this.root = root;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public CardView getRoot() {
        return this.root;
    }

    /**
     * The view is added to parent only after inflation with attachment off, so bind always gets
     * the card itself and not the container.
     */
    public static JobItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.job_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static JobItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Lookups run in the order the fields are declared. If third and fifth are both missing, the
     * message names only third, because the block exits at the first failure.
     */
    public static JobItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.second;
            TextView second = ViewBindings.findChildViewById(rootView, id);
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
            ImageView fifth = ViewBindings.findChildViewById(rootView, id);
            if (fifth == null) {
                break missingId;
            }
            // This is reached only once all four lookups returned non-null, so every field of the
            // new binding is set. A root that is not a CardView fails at this cast.
            return new JobItemBinding((CardView) rootView, second, third, fourth, fifth);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
