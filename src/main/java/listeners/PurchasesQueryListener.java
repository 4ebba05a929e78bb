/*
 * Answers a query of the subscriptions the user already owns. When the query succeeds and returns
 * at least one purchase, that list goes to PremiumMessageRunnable on the UI thread. Any other
 * outcome starts PremiumRestoreContinuation for the chosen plan in a coroutine.
 */
package listeners;

import androidx.lifecycle.LifecycleOwnerKt;

import app.model.Plan;
import app.ui.callbacks.PremiumMessageRunnable;
import app.ui.callbacks.PremiumRestoreContinuation;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.mirovan.ui.activity.PremiumActivity;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Answer to PremiumActivity's query of owned subscriptions (kind 14): an owned subscription is
 * reported to the server, otherwise the purchase of plan is launched.
 */
public final class PurchasesQueryListener implements PurchasesResponseListener {
    public final int kind;
    public final PremiumActivity activity;
    public final Plan plan;

    public PurchasesQueryListener(int kind, PremiumActivity activity, Plan plan) {
        this.kind = kind;
        this.activity = activity;
        this.plan = plan;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        // 0 is the billing library's OK code. A failed query and a successful one with no
        // purchases take the same path below.
        if (billingResult.getResponseCode() == 0 && !purchases.isEmpty()) {
            // runOnUiThread runs the runnable at once when already on the main thread, and posts
            // it otherwise.
            activity.runOnUiThread(new PremiumMessageRunnable(activity, purchases, 0));
            return;
        }
        PremiumRestoreContinuation launch = new PremiumRestoreContinuation(activity, plan);
        // The coroutine runs in the activity's lifecycleScope, so it is cancelled when the
        // activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> launch.execute(continuation));
    }
}
