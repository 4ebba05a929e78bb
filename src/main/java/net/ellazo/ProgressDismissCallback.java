package net.ellazo;

import checks.NullChecks;

import bindings.ActivityBinding;

import consent.FormDismissListener;

import providers.ValueProvider;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.ui.activity.SettingsActivity;

/**
 * Kind 0 calls get() on the owner and drops the result. Any other kind hides the SettingsActivity
 * progress indicator.
 */
public final class ProgressDismissCallback implements FormDismissListener {
    public final int kind;
    public final Object owner;

    public ProgressDismissCallback(Object target, int i) {
        this.kind = i;
        this.owner = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ValueProvider) this.owner).get();
                return;
            default:
                ActivityBinding binding = ((SettingsActivity) this.owner).binding;
                // Throws if binding was never set. Otherwise the indicator becomes GONE (8), which
                // hides it and frees its layout space.
                if (binding == null) {
                    NullChecks.throwUninitializedProperty("binding");
                    throw null;
                }
                ((CircularProgressIndicator) binding.progressIndicator).setVisibility(8);
                return;
        }
    }
}
