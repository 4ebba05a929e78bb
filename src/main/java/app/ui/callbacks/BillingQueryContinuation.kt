/*
 * Asks the activity's billing client for product details and suspends until its response listener
 * answers. It then returns the listener's product list, which may be null, as the result of
 * execute.
 */
package app.ui.callbacks

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.mirovan.ui.activity.PremiumActivity
import kotlinx.coroutines.CompletableDeferred

class BillingQueryContinuation(
    private val activity: PremiumActivity,
    private val requestParams: QueryProductDetailsParams
) {
    suspend fun execute(): Any? {
        // The response listener completes the deferred once the billing client answers
        val deferred = CompletableDeferred<List<ProductDetails>?>()
        // The billing result argument is ignored, so a failed query returns whatever list the
        // listener receives. Any later call of complete on the same deferred has no effect.
        val responseListener = ProductDetailsResponseListener { _, productDetailsList -> deferred.complete(productDetailsList) }
        activity.billingClient.queryProductDetailsAsync(requestParams, responseListener)
        return deferred.await()
    }
}
