/*
 * Shows credit packages, fills them from the billing library, lets the user pick and buy one, and
 * reports purchases to the server. onCreate builds the list, registers purchaseReceiver for local
 * "BILLING" broadcasts and gives billingClientLifecycle this screen's session id. The receiver
 * drives the flow by the code in each broadcast: setup finished triggers a product query, product
 * details fill and prune the rows, and existing or new purchases go to sendPurchases, which posts
 * them through postRequest. Each row's type field serves as selection state, and tapping a type 1
 * row moves the type 2 mark onto it.
 */
package com.mirovan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.ItemAdapter
import callbacks.ConfirmListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.google.android.material.snackbar.Snackbar
import com.mirovan.network.BillingClientLifecycle
import com.mirovan.network.MirovanApp
import listeners.ItemClickListener
import listeners.JsonResponseListener
import models.CreditItem
import org.json.JSONObject
import requests.ApiRequest
import retry.TimeoutRetryPolicy
import viewbinding.ActivityBlockBinding

class BuyCreditsActivity : AppCompatActivity() {

    lateinit var itemAdapter: ItemAdapter
    /**
     * Rows shown by itemAdapter. The receiver edits and removes entries in place, so indices
     * passed to notifyItemChanged and notifyItemRemoved must match this list at that moment.
     */
    val items: ArrayList<CreditItem> = ArrayList()
    lateinit var binding: ActivityBlockBinding
    lateinit var billingClientLifecycle: BillingClientLifecycle
    var billingSessionId = BILLING

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBlockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The id is made unique per creation, e.g. "billing_84210" when elapsedRealtime is 84210,
        // so the receiver can tell whether billingClientLifecycle still serves this instance.
        billingSessionId = BILLING + "_" + SystemClock.elapsedRealtime()
        binding.swipeRefresh.setEnabled(false)
        // The list stays hidden until PRODUCT_DETAILS shows it with more than one row left.
        binding.recyclerView.setVisibility(View.GONE)
        binding.toolbar.setTitle(R.string.creditos_mirovan)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        itemAdapter = ItemAdapter(items, object : ItemClickListener {
            // 1: unselected package, 2: selected package, 3: buy the selected package
            override fun onItemClick(item: CreditItem, position: Int) {
                when (item.type) {
                    1 -> {
                        // The first type 2 row is cleared before this one is marked. With rows
                        // A(2) and B(1), tapping B turns A into 1 and B into 2, and both rows are
                        // redrawn.
                        val cnt = items.size
                        run {
                            for (i in 0 until cnt) {
                                val other = items[i]
                                if (other.type != 2) continue
                                other.type = 1
                                other.iconRes = R.drawable.checkbox_blank_circle_outline
                                itemAdapter.notifyItemChanged(i)
                                break
                            }
                        }
                        item.type = 2
                        item.iconRes = R.drawable.check_circle_credits
                        itemAdapter.notifyItemChanged(position)
                    }
                    2 -> {
                        // The !! relies on PRODUCT_DETAILS having removed type 1 and 2 rows that
                        // got no details.
                        val productDetails: ProductDetails = item.productDetails!!
                        // The spinner stays up until a request error, or a NEW_PRODUCT_DETAILS
                        // broadcast with no new purchases, hides it.
                        binding.loading.setVisibility(View.VISIBLE)
                        val productDetailsParamsList = listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                        )
                        val flowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build()
                        billingClientLifecycle.launchBillingFlow(
                            this@BuyCreditsActivity,
                            flowParams
                        )
                    }
                    3 -> {
                        // Buys the first type 2 row found; when no row has type 2, the loop ends
                        // without launching anything.
                        val cnt = items.size
                        run {
                            for (i in 0 until cnt) {
                                val selected = items[i]
                                if (selected.type != 2) continue
                                val productDetails: ProductDetails = selected.productDetails!!
                                binding.loading.setVisibility(View.VISIBLE)
                                val productDetailsParamsList = listOf(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .build()
                                )
                                val flowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .build()
                                billingClientLifecycle.launchBillingFlow(
                                    this@BuyCreditsActivity,
                                    flowParams
                                )
                                break
                            }
                        }
                    }
                }
            }
        })
        binding.recyclerView.setAdapter(itemAdapter)
        // The receiver is registered, and sessionId is set, before the observer is attached, so
        // broadcasts caused by the observer find the receiver in place and pass its session check.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(purchaseReceiver, IntentFilter("BILLING"))
        billingClientLifecycle = BillingClientLifecycle.getInstance(this.application as MirovanApp)
        billingClientLifecycle.sessionId = billingSessionId
        lifecycle.addObserver(billingClientLifecycle)
    }

    val purchaseReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Every broadcast on this action must carry extras; the !! throws for one without.
            val extras = intent.extras!!
            // Only broadcasts of this screen's billing session are handled
            if (billingClientLifecycle.sessionId == billingSessionId) {
                // Prefixing "" turns a missing code into the text "null", which matches no branch,
                // so such a broadcast does nothing.
                when ("" + extras.getString(MESSAGE_ACTION_CODE)) {
                    BILLING_SETUP_FINISHED -> {
                        // The PRODUCT_DETAILS branch later reads the results from
                        // productDetailsList.
                        billingClientLifecycle.queryProductDetails("inapp")
                    }
                    SUBSCRIPTION_PURCHASES -> {
                        // Purchases already held by the billing client go with acknowledge true,
                        // so sendPurchases acknowledges each one that has an order id.
                        sendPurchases(billingClientLifecycle.purchases, true)
                    }
                    PRODUCT_DETAILS -> {
                        val productDetailsList = billingClientLifecycle.productDetailsList
                        if (!productDetailsList.isEmpty()) {
                            // cnt is read once. For each product, the inner loop stops at the
                            // first row whose productId equals productDetails.c and whose product
                            // has a one-time offer. It copies the details into that row,
                            // productDetails.f into title and the offer's a into price.
                            val cnt = items.size
                            for (productDetails in productDetailsList) {
                                run {
                                    var i = 0
                                    while (i < cnt) {
                                        val item = items[i]
                                        if (productDetails.c == item.productId) {
                                            val offer = productDetails.oneTimePurchaseOfferDetails
                                            if (offer != null) {
                                                item.productDetails = productDetails
                                                item.title = productDetails.f
                                                item.price = offer.a
                                                itemAdapter.notifyItemChanged(i)
                                                break
                                            }
                                        }
                                        i++
                                    }
                                }
                            }
                            // Walking from the end keeps the indices of rows not yet visited valid
                            // after removeAt. Only type 1 and 2 rows without details are dropped;
                            // rows of other types stay.
                            var i = items.size - 1
                            while (i >= 0) {
                                run {
                                    val item = items[i]
                                    if (item.productDetails == null && (item.type == 1 || item.type == 2)) {
                                        items.removeAt(i)
                                        itemAdapter.notifyItemRemoved(i)
                                    }
                                }
                                i--
                            }
                            // More than one row must remain. If pruning leaves a single row, the
                            // store snackbar is shown instead of the list.
                            if (items.size > 1) {
                                binding.recyclerView.setVisibility(View.VISIBLE)
                                binding.loading.setVisibility(View.GONE)
                                for (i in items.indices) {
                                    val item = items[i]
                                    // A row shows its label only when the label is non-empty.
                                    item.showLabel = item.label != ""
                                    itemAdapter.notifyItemChanged(i)
                                }
                            } else {
                                showUpdateSnackbar(true)
                            }
                        } else {
                            showUpdateSnackbar(true)
                        }
                    }
                    NEW_PRODUCT_DETAILS -> {
                        val purchasesList = billingClientLifecycle.newPurchases
                        // An empty newPurchases list ends the flow with no purchase: the spinner
                        // is hidden and the cancelado toast shown.
                        if (!purchasesList.isEmpty()) {
                            // New purchases are sent with acknowledge false, so
                            // acknowledgePurchase is not called for them here.
                            sendPurchases(purchasesList, false)
                        } else {
                            binding.loading.setVisibility(View.GONE)
                            Toast.makeText(this@BuyCreditsActivity, R.string.cancelado, Toast.LENGTH_LONG).show()
                        }
                    }
                    CLOSE_DIALOG -> {
                        showUpdateSnackbar(true)
                    }
                    BUY_CREDITS_FINISH -> finish()
                }
            } else {
                // When billingClientLifecycle.sessionId no longer equals this instance's id, any
                // broadcast shows the snackbar instead of being handled.
                showUpdateSnackbar(true)
            }
        }
    }

    override fun onDestroy() {
        // Tagged requests are cancelled so their listeners do not touch this screen's views after
        // destruction, and the receiver registered in onCreate is removed.
        requestQueue.cancelAll(TAG)
        requestQueue.stop()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(purchaseReceiver)
        super.onDestroy()
    }

    fun sendPurchases(purchases: ArrayList<Purchase>, acknowledge: Boolean) {
        binding.loading.setVisibility(View.VISIBLE)
        val params: HashMap<String, String> = HashMap()
        // c_total counts every purchase, but only those with an order id add keys, indexed by list
        // position. With three purchases where the second lacks an order id, c_total is "3" and
        // the keys are sku_0, sku_2 and so on.
        params[c_total] = purchases.size.toString()
        for (i in purchases.indices) {
            val purchase = purchases[i]
            val orderId = purchase.orderId
            if (orderId != null) {
                if (acknowledge) {
                    billingClientLifecycle.acknowledgePurchase(purchase)
                }
                // Only the first product of each purchase is sent.
                params["sku_$i"] = purchase.products[0]
                params["dt_$i"] = purchase.purchaseTime.toString()
                params["order_id_$i"] = orderId
                params["token_$i"] = purchase.purchaseToken
            }
        }

        params["meuid"] = userPrefs.getString("user.id", "")!!
        params["token"] = userPrefs.getString("token", "")!!
        params["credits"] = "1"

        // ConfirmListener receives the same acknowledge flag used above.
        postRequest("/pontos/massinar", params, ConfirmListener(this, acknowledge))
    }

    fun postRequest(
        method: String,
        params: HashMap<String, String>,
        listener: JsonResponseListener
    ) {
        // The error listener only hides the spinner; retries follow TimeoutRetryPolicy.
        val errListener = Response.ErrorListener { binding.loading.setVisibility(View.GONE) }
        val resListener = Response.Listener<JSONObject> { response -> listener.onResponse(response) }
        val jsonObjectRequest = ApiRequest(
            getString(R.string.app_url) + method,
            params,
            resListener,
            errListener
        )
        jsonObjectRequest.setTag(TAG)
        jsonObjectRequest.setRetryPolicy(TimeoutRetryPolicy(30000))
        requestQueue.add(jsonObjectRequest)
    }

    fun showUpdateSnackbar(retry: Boolean) {
        // With retry true, a snackbar is built whose listener, set through snackbar.i, finishes
        // the screen. Otherwise the screen finishes at once unless it is already finishing.
        if (retry) {
            val snackbar =
                Snackbar.h(binding.recyclerView, R.string.atualizar_play_store)
            snackbar.i(View.OnClickListener {
                finish()
            })
            snackbar.k(
                ContextCompat.getColor(
                    this, R.color.backgroundSnackBar
                )
            )
            snackbar.l(
                ContextCompat.getColor(
                    this, R.color.white
                )
            )
            snackbar.j(
                ContextCompat.getColor(
                    this, R.color.colorPrimary
                )
            )
            snackbar.m()
        } else if (!isFinishing) finish()
    }

    /**
     * Created on first use, by postRequest or at the latest by onDestroy.
     */
    val requestQueue by lazy { Volley.newRequestQueue(this) }
    /**
     * The same preferences file the account screen clears on logout; sendPurchases reads "user.id"
     * and "token" from it.
     */
    val userPrefs by lazy { getSharedPreferences("com.mirovan.user", Context.MODE_PRIVATE) }
    companion object {
        private const val TAG = "BuyCreditsActivity"
        /**
         * Values compared with the MESSAGE_ACTION_CODE extra of each broadcast in
         * purchaseReceiver.
         */
        const val CLOSE_DIALOG = "close.dialog"
        const val PRODUCT_DETAILS = "product.details"
        const val NEW_PRODUCT_DETAILS = "new.product.details"
        const val SUBSCRIPTION_PURCHASES = "subscription.purchases"
        const val BILLING_SETUP_FINISHED = "billing.setup.finished"
        const val BUY_CREDITS_FINISH = "buy.credits.finish"
        const val BILLING = "billing"
        /**
         * Request key holding the number of purchases in sendPurchases.
         */
        private const val c_total = "c_total"
        const val MESSAGE_ACTION_CODE = "message.action.code"
    }

}
