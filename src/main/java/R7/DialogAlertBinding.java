/*
 * Binds the alert sheet's layout, either by inflating it or by wrapping a view already inflated,
 * and checks all five child views before handing any of them out.
 */
package R7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovan.R;

/** Binding of layout dialog_alert: icon, title, message, a main button and a secondary link. */
public final class DialogAlertBinding implements ViewBinding {
    /**
     * Every field is set once from bind after its null check, so none is ever null.
     */
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView title;
    public final TextView message;
    public final Button button;
    public final TextView secondaryLink;

    private DialogAlertBinding(LinearLayout root, ImageView icon, TextView title, TextView message, Button button, TextView secondaryLink) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.message = message;
        this.button = button;
        this.secondaryLink = secondaryLink;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogAlertBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation passes the parent only for its layout params; the view joins the parent just when
     * attachToParent is true, and then the parent must not be null.
     */
    public static DialogAlertBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogAlertBinding bind(View rootView) {
        // Lookups run in the order icon, title, message, button, secondary_link and stop at the
        // first missing one. id still names that view, so the exception points at the first absent
        // view even when later ones are missing too.
        int id = R.id.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = R.id.message;
                TextView message = ViewBindings.findChildViewById(rootView, id);
                if (message != null) {
                    id = R.id.button;
                    Button button = ViewBindings.findChildViewById(rootView, id);
                    if (button != null) {
                        id = R.id.secondary_link;
                        TextView secondaryLink = ViewBindings.findChildViewById(rootView, id);
                        if (secondaryLink != null) {
                            // The cast requires the layout's root to be a LinearLayout.
                            return new DialogAlertBinding((LinearLayout) rootView, icon, title, message, button, secondaryLink);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
