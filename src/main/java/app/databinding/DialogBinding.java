/*
 * Binds the dialog layout to typed view fields. inflate builds the view tree and hands it to bind,
 * which looks up each required child by ID and either returns a binding holding all six views or
 * throws naming the first child it could not find; the final fields are set once in the private
 * constructor, so no partial binding exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirovan.R;

/** Alert sheet (layout dialog): icon, title, message and one or two buttons. */
public final class DialogBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView title;
    public final TextView message;
    public final MaterialButton positiveButton;
    public final MaterialButton negativeButton;

    private DialogBinding(LinearLayout root, ImageView icon, TextView title, TextView message, MaterialButton positiveButton, MaterialButton negativeButton) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.message = message;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with the parent only to get fitting layout params, then adds the view itself when
     * asked; attachToParent true needs a non-null parent, since parent.addView is called on it.
     */
    public static DialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogBinding bind(View rootView) {
        // id always holds the ID being looked up, so a break out of the labelled block reports the
        // first missing child in lookup order: icon, title, message, then the two buttons.
        int id;
        missingId:
        {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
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
            id = R.id.positiveButton;
            MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }
            id = R.id.negativeButton;
            MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }
            // The root is cast, so a layout whose root is not a LinearLayout fails here with a
            // ClassCastException rather than the missing-view error.
            return new DialogBinding((LinearLayout) rootView, icon, title, message, positiveButton, negativeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
