/*
 * Passes a list of purchases to PremiumActivity.reportPurchases, with kind choosing which string
 * resource goes with it. Nothing is reported when the activity is finishing or destroyed.
 */
package app.ui.callbacks;

import com.mirovan.ui.activity.PremiumActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PremiumMessageRunnable implements Runnable {
    public final int kind;

    public final PremiumActivity activity;
    /**
     * The purchases captured at construction and handed on unchanged.
     */
    public final List list;

    public PremiumMessageRunnable(PremiumActivity premiumActivity, List list, int i) {
        this.kind = i;
        this.activity = premiumActivity;
        this.list = list;
    }

    @Override
    public final void run() {
        List purchases = this.list;
        switch (this.kind) {
            case 0:
                int flags = PremiumActivity.NO_FLAGS;
                PremiumActivity premiumActivity = this.activity;
                if (premiumActivity.isFinishing() || premiumActivity.isDestroyed()) {
                    return;
                }
                // Kind 0 throws on a null list, while the other branch passes the list on without
                // a check.
                Intrinsics.checkNotNull(purchases);
                premiumActivity.reportPurchases(2131951941, purchases);
                return;
            default:
                int flags2 = PremiumActivity.NO_FLAGS;
                PremiumActivity premiumActivity2 = this.activity;
                if (premiumActivity2.isFinishing() || premiumActivity2.isDestroyed()) {
                    return;
                }
                premiumActivity2.reportPurchases(2131952088, purchases);
                return;
        }
    }
}
