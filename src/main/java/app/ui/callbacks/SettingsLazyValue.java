/*
 * Supplies a value for the settings screen when invoked, selected by the mode fixed at
 * construction. Mode 0 opens and returns the private shared preferences file. Any other mode asks
 * the ads consent manager whether privacy options are required and, if they are, queues a
 * ConsentRunnable on the UI thread, then returns Unit.
 */
package app.ui.callbacks;

import net.ellazo.ConsentManager;
import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus;
import com.mirovan.ui.activity.SettingsActivity;
import consent.ConsentRunnable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsLazyValue implements Function0 {
    public final int mode;
    public final SettingsActivity activity;

    public SettingsLazyValue(final SettingsActivity settingsActivity, final int mode) {
        this.mode = mode;
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                SettingsActivity activity = this.activity;
                int prefsDefault = SettingsActivity.DEFAULT_VALUE;
                return activity.getSharedPreferences("com.mirovan.user", 0);
            default:
                SettingsActivity activity2 = this.activity;
                int consentDefault = SettingsActivity.DEFAULT_VALUE;
                // The check is skipped entirely for a finishing or destroyed activity, and Unit is
                // still returned.
                if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                    ConsentManager consentManager = activity2.googleMobileAdsConsentManager;
                    // An unset consent manager throws UninitializedPropertyAccessException out of
                    // invoke; there is no catch here.
                    if (consentManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("googleMobileAdsConsentManager");
                        throw null;
                    }
                    PrivacyOptionsRequirementStatus privacyOptionsRequirementStatus = consentManager.consentInformation.getPrivacyOptionsRequirementStatus();
                    Intrinsics.checkNotNullExpressionValue(privacyOptionsRequirementStatus, "getPrivacyOptionsRequirementStatus(...)");

                    // Only the REQUIRED status schedules work; NOT_REQUIRED and UNKNOWN do
                    // nothing.
                    if (privacyOptionsRequirementStatus == PrivacyOptionsRequirementStatus.REQUIRED) {
                        // runOnUiThread runs the runnable at once when already on the UI thread
                        // and otherwise posts it to that thread's queue.
                        activity2.runOnUiThread(new ConsentRunnable(activity2, 24));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
