/*
 * Builds the typed holder for the empty_state layout. inflate creates the view tree and passes it
 * to bind, which finds the four required children. If any child is absent, bind fails with that
 * view's resource name.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.mirovan.R;

/**
 * Binding of empty_state: the empty-list panel with an image, two texts and a button.
 */
public final class ViewBindingHolder implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton firstView;
    public final ImageView secondView;
    public final TextView thirdView;
    public final TextView fourthView;

    private ViewBindingHolder(ConstraintLayout root, MaterialButton firstView, ImageView secondView, TextView thirdView, TextView fourthView) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * The view is always inflated unattached and then added by hand, so its layout params come
     * from parent. Attaching needs a non-null parent.
     */
    public static ViewBindingHolder inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.empty_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewBindingHolder inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout params are not generated from any parent.
        return inflate(inflater, null, false);
    }

    public static ViewBindingHolder bind(View rootView) {
        int id;
        // id is set before each lookup, so after a break it still holds the ID that came back
        // null, and the message below can name it.
        missingId: {
            id = R.id.firstView;
            MaterialButton firstView = ViewBindings.findChildViewById(rootView, id);
            if (firstView == null) {
                break missingId;
            }
            id = R.id.secondView;
            ImageView secondView = ViewBindings.findChildViewById(rootView, id);
            if (secondView == null) {
                break missingId;
            }
            id = R.id.thirdView;
            TextView thirdView = ViewBindings.findChildViewById(rootView, id);
            if (thirdView == null) {
                break missingId;
            }
            id = R.id.fourthView;
            TextView fourthView = ViewBindings.findChildViewById(rootView, id);
            if (fourthView == null) {
                break missingId;
            }
            // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ViewBindingHolder((ConstraintLayout) rootView, firstView, secondView, thirdView, fourthView);
        }
        // getResourceName turns the integer ID into its package:type/name form for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
