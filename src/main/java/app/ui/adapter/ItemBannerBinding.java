/*
 * Builds a typed holder for the item_banner layout, either by inflating it or by wrapping an
 * inflated root, and throws at once when the image or label child is absent.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovan.R;

/**
 * Binding of item_banner: a strip entry with an image and a label.
 */
public final class ItemBannerBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView image;
    public final TextView label;

    private ItemBannerBinding(LinearLayout root, ImageView image, TextView label) {
        this.root = root;
        this.image = image;
        this.label = label;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static ItemBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps the returned view as the banner root rather than the parent,
        // which bind needs to cast; parent still supplies layout params and must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBannerBinding bind(View rootView) {
        // id follows each lookup, so the exception names the first missing child; with the image
        // found but the label absent, the message names R.id.label.
        int id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                return new ItemBannerBinding((LinearLayout) rootView, image, label);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
