/*
 * Binds the rating_dialog layout to typed fields for its title, message, rating bar, rating label
 * and single button. bind resolves the five children in a fixed order inside a labelled block;
 * success returns a binding with all of them, while the first null lookup jumps to the throw with
 * that child's resource name. The class shares its simple name with app.databinding.DialogBinding
 * but binds a different layout.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirovan.R;

/** Rating sheet (layout rating_dialog): title, message, star rating with its label, one button. */
public final class DialogBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView message;
    public final RatingBar ratingBar;
    public final TextView ratingLabel;
    public final MaterialButton button;

    private DialogBinding(LinearLayout root, TextView title, TextView message, RatingBar ratingBar, TextView ratingLabel, MaterialButton button) {
        this.root = root;
        this.title = title;
        this.message = message;
        this.ratingBar = ratingBar;
        this.ratingLabel = ratingLabel;
        this.button = button;
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.rating_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The lookups run title, message, ratingBar, ratingLabel, button; if two are missing only the
     * earlier one in that order is reported.
     */
    public static DialogBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            id = R.id.ratingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }
            id = R.id.ratingLabel;
            TextView ratingLabel = ViewBindings.findChildViewById(rootView, id);
            if (ratingLabel == null) {
                break missingId;
            }
            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            // Casting the root view assumes the layout's top element is a LinearLayout; any other
            // root type throws a ClassCastException here.
            return new DialogBinding((LinearLayout) rootView, title, message, ratingBar, ratingLabel, button);
        }
        // getResourceName turns the numeric ID back into its package:type/name form for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
