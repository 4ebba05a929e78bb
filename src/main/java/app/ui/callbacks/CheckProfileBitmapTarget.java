/*
 * Receives a bitmap loaded by Glide and hands it to CheckProfileActivity.uploadPhoto, with the
 * boolean argument chosen by the mode given at construction. The upload is skipped when the
 * activity is finishing or destroyed by the time the image arrives. A failed load hides the
 * activity's progress indicator, which the click listener reads as a busy flag.
 */
package app.ui.callbacks;

import android.view.View;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.mirovan.ui.activity.CheckProfileActivity;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class CheckProfileBitmapTarget extends CustomTarget<Bitmap> {
    /**
     * Selects the flag passed to uploadPhoto: 0 sends true, and every other value sends false.
     */
    public final int mode;
    public final CheckProfileActivity activity;

    public CheckProfileBitmapTarget(CheckProfileActivity checkProfileActivity, int i) {
        this.mode = i;
        this.activity = checkProfileActivity;
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        int i = this.mode;
        // A picture that can't be read stops the indicator, so the next pick is not refused.
        if (this.activity.binding != null) {
            this.activity.binding.progress.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
        switch (this.mode) {
            case 0:
                final Bitmap resource = obj;
                CheckProfileActivity checkProfileActivity = this.activity;
                // The activity can close while the load is still running, and then the bitmap is
                // dropped without uploading.
                if (!checkProfileActivity.isFinishing() && !checkProfileActivity.isDestroyed()) {
                    CheckProfileActivity.uploadPhoto(checkProfileActivity, true, resource);
                    return;
                }
                return;
            default:
                final Bitmap resource2 = obj;
                CheckProfileActivity checkProfileActivity2 = this.activity;
                if (!checkProfileActivity2.isFinishing() && !checkProfileActivity2.isDestroyed()) {
                    // Same path as mode 0, except that the flag passed to uploadPhoto is false.
                    CheckProfileActivity.uploadPhoto(checkProfileActivity2, false, resource2);
                    return;
                }
                return;
        }
    }

    /**
     * Start and clear leave the views untouched, so no placeholder is shown and nothing is reset
     * here.
     */
    @Override
    public final void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
