/*
 * Wraps a single-ImageView layout: inflate loads item_photo_page without attaching it and uses the
 * ImageView root as both root and image.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.mirovan.R;

/**
 * Binding of item_photo_page (a photo page that fills its pager): the ImageView is both root and
 * image.
 */
public final class ItemBinding implements ViewBinding {
    public final ImageView root;
    public final ImageView image;

    public ItemBinding(ImageView root, ImageView image) {
        this.root = root;
        this.image = image;
    }

    /**
     * Never attaches to the parent, which only supplies layout params. The cast throws
     * ClassCastException if the layout's root is not an ImageView.
     */
    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_photo_page, parent, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ImageView imageView = (ImageView) rootView;
        return new ItemBinding(imageView, imageView);
    }

    @Override
    public ImageView getRoot() {
        return root;
    }
}
