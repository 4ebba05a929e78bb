/*
 * Enables or disables a dialog's confirm button as the rating bar changes: a rating above zero
 * sets one background and makes the button clickable, and zero sets the other background and makes
 * it unclickable.
 */
package app.ui.callbacks;

import android.widget.RatingBar;

import app.dialog.DialogBinding;
import com.google.android.material.button.MaterialButton;
import com.mirovan.ui.activity.ChatActivity;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    /**
     * Binding whose button view is restyled on each change; that view must be a MaterialButton or
     * the casts fail.
     */
    public final DialogBinding holder;

    public RatingChangeListener(DialogBinding interfaceBinding) {
        this.holder = interfaceBinding;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float f, boolean z) {
        int i = ChatActivity.DEFAULT_INT;
        // The fromUser flag is not checked, so a rating set in code toggles the button as well.
        DialogBinding dialogBinding = holder;
        // The confirm button is enabled only once a rating is given
        if (f > 0.0f) {
            ((MaterialButton) dialogBinding.button).setBackgroundResource(2131165322);
            ((MaterialButton) dialogBinding.button).setClickable(true);
        } else {
            ((MaterialButton) dialogBinding.button).setBackgroundResource(2131165321);
            ((MaterialButton) dialogBinding.button).setClickable(false);
        }
    }
}
