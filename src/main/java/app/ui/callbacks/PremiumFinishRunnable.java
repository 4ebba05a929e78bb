/*
 * Runs PremiumActivity.showPurchaseError unless the activity is finishing or destroyed. Kind is
 * stored and switched on, but every case runs the same liveness check and then breaks to the same
 * call, so all kinds behave alike.
 */
package app.ui.callbacks;

import com.mirovan.ui.activity.PremiumActivity;

public final class PremiumFinishRunnable implements Runnable {
    public final int kind;

    public final PremiumActivity activity;

    public PremiumFinishRunnable(PremiumActivity premiumActivity, int i) {
        this.kind = i;
        this.activity = premiumActivity;
    }

    @Override
    public final void run() {
        PremiumActivity premiumActivity;
        switch (this.kind) {
            case 0:
                premiumActivity = this.activity;
                int flags = PremiumActivity.NO_FLAGS;
                // An early return on a finishing or destroyed activity means showPurchaseError is
                // never called on it.
                if (premiumActivity.isFinishing() || premiumActivity.isDestroyed()) {
                    return;
                }
                break;
            case 1:
                premiumActivity = this.activity;
                int flags2 = PremiumActivity.NO_FLAGS;
                if (premiumActivity.isFinishing() || premiumActivity.isDestroyed()) {
                    return;
                }
                break;
            case 2:
                premiumActivity = this.activity;
                int flags3 = PremiumActivity.NO_FLAGS;
                if (premiumActivity.isFinishing() || premiumActivity.isDestroyed()) {
                    return;
                }
                break;
            case 3:
                premiumActivity = this.activity;
                int flags4 = PremiumActivity.NO_FLAGS;
                if (premiumActivity.isFinishing() || premiumActivity.isDestroyed()) {
                    return;
                }
                break;
            case 4:
                premiumActivity = this.activity;
                int flags5 = PremiumActivity.NO_FLAGS;
                if (premiumActivity.isFinishing() || premiumActivity.isDestroyed()) {
                    return;
                }
                break;
            case 5:
                premiumActivity = this.activity;
                if (premiumActivity.isFinishing() || premiumActivity.isDestroyed()) {
                    return;
                }
                break;
            default:
                premiumActivity = this.activity;
                if (premiumActivity.isFinishing() || premiumActivity.isDestroyed()) {
                    return;
                }
                break;
        }
        // Reached by every case through break, once the activity is known to be alive.
        premiumActivity.showPurchaseError();
    }
}
