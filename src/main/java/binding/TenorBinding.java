/*
 * Inflates item_row under a given parent and hands back its root and five child views as typed
 * fields, throwing when any required child is absent.
 */
package binding;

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
 * Binding of item_row: the shared list row (thumbnail, title, description, subtitle and an
 * unread dot) of the groups and received lists.
 */
public final class TenorBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView thumbnail;
    public final TextView title;
    public final TextView description;
    public final TextView subtitle;
    /**
     * indicator is typed as a plain View, so any widget type in the layout satisfies it.
     */
    public final View indicator;

    public TenorBinding(ConstraintLayout root, ImageView thumbnail, TextView title, TextView description, TextView subtitle, View indicator) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.title = title;
        this.description = description;
        this.subtitle = subtitle;
        this.indicator = indicator;
    }

    public static TenorBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing the parent applies the row's layout_ attributes, while attachToRoot false leaves
        // adding the row to the caller.
        View rootView = inflater.inflate(R.layout.item_row, parent, false);
        // id always holds the id last searched, so the exception names the first missing child in
        // the order thumbnail, title, description, subtitle, indicator; with the first three found
        // and subtitle absent, it names row_subtitle.
        int id = R.id.row_thumbnail;
        ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
        if (thumbnail != null) {
            id = R.id.row_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = R.id.row_description;
                TextView description = ViewBindings.findChildViewById(rootView, id);
                if (description != null) {
                    id = R.id.row_subtitle;
                    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        id = R.id.row_indicator;
                        View indicator = ViewBindings.findChildViewById(rootView, id);
                        if (indicator != null) {
                            // The cast assumes the layout root is a ConstraintLayout; any other
                            // root type throws ClassCastException here.
                            return new TenorBinding((ConstraintLayout) rootView, thumbnail, title, description, subtitle, indicator);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
