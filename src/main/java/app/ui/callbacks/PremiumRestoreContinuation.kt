/*
 * Suspending wrapper that launches the activity's subscription for the plan's product id.
 */
package app.ui.callbacks

import com.mirovan.ui.activity.PremiumActivity
import app.model.Plan

class PremiumRestoreContinuation(
    private val activity: PremiumActivity,
    private val request: Plan
) {
    suspend fun execute() {
        activity.launchSubscription(request.productId)
    }
}
