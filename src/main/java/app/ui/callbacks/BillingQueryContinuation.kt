package app.ui.callbacks

import com.mirovan.ui.activity.PremiumActivity
import kotlinx.coroutines.CompletableDeferred

class BillingQueryContinuation(
    private val activity: PremiumActivity,
    private val requestParams: l1.h_2
) {
    suspend fun execute(): Any? {
        // The response listener completes the deferred once the billing client answers
        val deferred = CompletableDeferred<Any?>()
        val responseListener = Z.h_2(24, false)
        responseListener.b = deferred
        activity.billingClient.f(requestParams, responseListener)
        return deferred.await()
    }
}
