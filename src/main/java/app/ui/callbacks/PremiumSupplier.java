/*
 * Supplies values for PremiumActivity on demand: kind 0 returns the com.mirovan.user shared
 * preferences, and any other kind returns the int reason extra from the activity's launching
 * intent.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.os.BaseBundle;

import com.mirovan.ui.activity.PremiumActivity;

import kotlin.jvm.functions.Function0;

public final class PremiumSupplier implements Function0 {
    public final int kind;

    public final PremiumActivity activity;

    public PremiumSupplier(PremiumActivity premiumActivity, int i) {
        this.kind = i;
        this.activity = premiumActivity;
    }

    @Override
    public final Object invoke() {
        PremiumActivity premiumActivity;
        int i = 0;
        switch (this.kind) {
            case 0:
                premiumActivity = this.activity;
                int flags = PremiumActivity.NO_FLAGS;
                return premiumActivity.getSharedPreferences("com.mirovan.user", 0);
            default:
                premiumActivity = this.activity;
                int flags2 = PremiumActivity.NO_FLAGS;
                Intent intent = premiumActivity.getIntent();
                // A missing intent, missing extras or an absent reason key all give 0; for
                // example, opening the screen with no extras yields reason 0.
                if (intent != null) {
                    BaseBundle extras = intent.getExtras();
                    if (extras != null) {
                        i = extras.getInt("reason", 0);
                    }
                }
                // The int is boxed to Integer because invoke returns Object.
                return i;
        }
    }
}
