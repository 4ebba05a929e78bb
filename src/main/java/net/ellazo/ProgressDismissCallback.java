/*
 * Listener for a consent form's dismissal that either runs a stored callback or hides the settings
 * screen's progress indicator, as chosen by kind at construction. The FormError is ignored in both
 * branches, so a dismissal with an error is handled like any other.
 */
package net.ellazo;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import kotlin.jvm.functions.Function0;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.ui.activity.SettingsActivity;

/**
 * Kind 0 calls invoke() on the owner and drops the result. Any other kind hides the SettingsActivity
 * progress indicator.
 */
public final class ProgressDismissCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final int kind;
    public final Object owner;

    public ProgressDismissCallback(Object target, int i) {
        this.kind = i;
        this.owner = target;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        switch (this.kind) {
            case 0:
                ((Function0) this.owner).invoke();
                return;
            default:
                SettingsActivity activity = (SettingsActivity) this.owner;
                // Kotlin lateinit check: an unset binding throws here instead of hiding anything.
                if (activity.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((CircularProgressIndicator) activity.binding.progress).setVisibility(8);
                return;
        }
    }
}
