package app.media;

import android.view.View;
import android.widget.ImageView;

/**
 * Watches an ad media view: an image placed in it is scaled to fill the frame, cropping the edges.
 */
public final class MediaHierarchyListener implements android.view.ViewGroup.OnHierarchyChangeListener {
    public final View mediaView;
    public final int kind;

    public MediaHierarchyListener(View mediaView, int kind) {
        this.mediaView = mediaView;
        this.kind = kind;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ImageView imageView = (ImageView) child;
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
    }
}
