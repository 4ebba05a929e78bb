/*
 * Inflates item_settings_value under a parent and returns its root, title and value views,
 * throwing when either text view is absent.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovan.R;

/**
 * Binding of item_settings_value: a settings row with a title and an optional value text.
 */
public final class FragmentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView titleView;
    public final TextView valueView;

    public FragmentBinding(ConstraintLayout root, TextView titleView, TextView valueView) {
        this.root = root;
        this.titleView = titleView;
        this.valueView = valueView;
    }

    public static FragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent supplies layout params only; the caller adds the row itself.
        View rootView = inflater.inflate(R.layout.item_settings_value, parent, false);
        // id tracks each search, so the message names the first missing view; with the title found
        // and settings_value absent, it names settings_value.
        int id = R.id.settings_title;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
            id = R.id.settings_value;
            // The value view must exist in the layout even when a row shows no value text.
            TextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView != null) {
                return new FragmentBinding((ConstraintLayout) rootView, titleView, valueView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
