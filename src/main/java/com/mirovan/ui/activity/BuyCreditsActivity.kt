/*
 * Sells credits through Google Play Billing by pairing the screen's product rows with store
 * ProductDetails, launching purchase flows and reporting purchases to "/pontos/massinar". Billing
 * events reach the screen as local "BILLING" broadcasts from a BillingClientLifecycle shared
 * across instances. The receiver dispatches on "message.action.code" and acts only while the
 * lifecycle's channelName still equals this screen's billingTag. The shown flow is: setup
 * finished, then existing in-app purchases are queried and reported with flag true, then product
 * details arrive and showProducts runs. After a purchase flow, the purchases are reported with
 * flag false, or a canceled message appears when the list is empty.
 */
package com.mirovan.ui.activity

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.mirovan.R
import com.mirovan.network.BillingClientLifecycle
import com.mirovan.network.MirovanApp
import app.ui.adapter.MixedAdapter
import app.ui.adapter.ProductAdapter
import net.ellazo.ApiClient
import net.ellazo.UserPreferencesProvider
import app.ui.callbacks.ActivityActionCallback
import app.ui.callbacks.JsonResponseHandler4
import app.databinding.ActivityBinding
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import app.model.ProductItem
import app.ui.callbacks.JsonResponseHandler3
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import logging.LogTagFactory

class BuyCreditsActivity : AppCompatActivity() {

    @JvmField var productAdapter: ProductAdapter? = null

    lateinit var billingClientLifecycle: BillingClientLifecycle
    /**
     * Tags this screen's network requests so that onDestroy can cancel every one still pending.
     */
    @JvmField val logTag = LogTagFactory.create(StringBuilder("BuyCreditsActivity"))
    @JvmField val productList = ArrayList<Any>()
    /**
     * items is the same ArrayList object as productList, not a copy, so changes made through
     * either name are visible through both.
     */
    @JvmField val items = productList
    lateinit var binding: ActivityBinding
    /**
     * The initial "billing" value is replaced in onCreate and then serves as this screen's
     * identity on the shared lifecycle.
     */
    private var billingTag: String = "billing"

    @JvmField val preferencesLazy = lazy { UserPreferencesProvider(this, 2).invoke() as SharedPreferences }
    private val prefs by preferencesLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityBinding.inflate(layoutInflater)
        setContentView(this.binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // This value is written to the shared lifecycle's channelName below. If another screen
        // later writes a different value, this screen's receiver ignores all further broadcasts.
        billingTag = LogTagFactory.create(StringBuilder("billing_"))

        // The list stays hidden until showProducts finds more than one row to show.
        binding.swipeRefresh.isEnabled = false
        binding.recyclerView.visibility = View.GONE
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.pt_add_credits)
            setDisplayHomeAsUpEnabled(true)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        productAdapter = ProductAdapter(productList, JsonResponseHandler3(this, 1))
        binding.recyclerView.adapter = productAdapter

        // The receiver is registered before the lifecycle observer is attached, so it is already
        // listening when the billing lifecycle starts. onDestroy unregisters it.
        LocalBroadcastManager
            .getInstance(this)
            .registerReceiver(broadcastReceiver, IntentFilter("BILLING"))

        // Double-checked creation means concurrent callers see a single BillingClientLifecycle.
        // The locked check repeats the outer one in case another thread created it in between.
        val application = application as MirovanApp
        // Shared billing lifecycle, created once under the lock
        billingClientLifecycle = BillingClientLifecycle.instance
            ?: synchronized(BillingClientLifecycle.defaultFactory) {
                BillingClientLifecycle.instance
                    ?: BillingClientLifecycle(application).also { BillingClientLifecycle.instance = it }
            }
        billingClientLifecycle.channelName = billingTag
        // The lifecycle follows this activity's lifecycle events from here on.
        lifecycle.addObserver(billingClientLifecycle)
    }

    override fun onDestroy() {
        ApiClient.cancelByTag(logTag)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.broadcastReceiver)
        super.onDestroy()
    }

    /**
     * The Up arrow calls showMessage(false), which simply finishes the screen unless it is already
     * finishing or destroyed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            showMessage(false)
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Sends every purchase in one form POST. c_total is the full list size, and each purchase that
     * has an orderId adds sku_i, dt_i, order_id_i and token_i at its list index i. Purchases
     * without an orderId are counted but skipped, so two purchases where only the second has an
     * orderId give c_total "2" with keys ending in _1 only. When arq is true, completed
     * unacknowledged purchases are acknowledged first.
     */
    fun reportPurchases(purchases: ArrayList<Purchase>, arq: Boolean) {
        binding.progress.visibility = View.VISIBLE
        val post = HashMap<String, String>()
        post["c_total"] = purchases.size.toString()
        purchases.forEachIndexed { index, purchase ->
            val orderId = purchase.orderId
            if (orderId != null) {
                if (arq) {
                    // Only completed purchases that are not acknowledged yet
                    val game = purchase.purchaseState !=
                            Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged
                    when (game) {
                        false -> {
                            val acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)
                                    .build()
                            // The empty listener ignores the acknowledgement result, and the POST
                            // below is sent without waiting for it.
                            billingClientLifecycle.billingClient.acknowledgePurchase(
                                acknowledgePurchaseParams,
                            ) { }
                        }

                        else -> {}
                    }
                }
                val index2 = "sku_$index"
                val list = purchase.products
                // Only the first product id of each purchase is reported.
                post[index2] = list[0]
                post["dt_$index"] = purchase.purchaseTime.toString()
                post["order_id_$index"] = orderId
                post["token_$index"] = purchase.purchaseToken
            }
        }
        post["meuid"] = prefs.getString("user.id", "")!!
        post["token"] = prefs.getString("token", "")!!
        post["credits"] = "1"
        // The request is tagged with logTag, so it is cancelled if the screen is destroyed first.
        // The response goes to ActivityActionCallback together with the posted map and arq.
        ApiClient.enqueuePostForm(
            logTag,
            "/pontos/massinar",
            post,
            ActivityActionCallback(this, post, JsonResponseHandler4(this, arq, 0), 5)
        )
    }

    /**
     * With true, a long canceled message is shown whose Close action finishes the screen, and the
     * screen stays open until then. With false, the screen finishes at once unless it is already
     * finishing or destroyed.
     */
    fun showMessage(showSnackbar: Boolean) {
        when {
            showSnackbar -> {
                val snackBar = Snackbar.make(binding.recyclerView, R.string.credits_canceled, Snackbar.LENGTH_LONG)
                    .setAction(R.string.label_close) {
                        finish()
                    }
                val colorBackground = ContextCompat.getColor(this, R.color.question_background)
                val colorSnackBar = ColorStateList.valueOf(colorBackground)
                val sbView = snackBar.view as ViewGroup
                sbView.backgroundTintList = colorSnackBar

                val messageColor = ContextCompat.getColor(this, R.color.white)

                (sbView.getChildAt(0) as SnackbarContentLayout).getMessageView()
                    .setTextColor(messageColor)

                val actionColor = ContextCompat.getColor(this, R.color.teal_700)
                (sbView.getChildAt(0) as SnackbarContentLayout).getActionView()
                    .setTextColor(actionColor)
                snackBar.show()
            }

            !(isFinishing || isDestroyed) -> finish()
        }
    }

    /**
     * Starts the purchase flow for a single product. If the billing client is not ready, a
     * "close.dialog" broadcast is sent instead, and this receiver turns it into the canceled
     * message.
     */
    fun launchPurchaseFlow(productDetails: ProductDetails) {
        binding.progress.visibility = View.VISIBLE
        val productDetailsParamsList =
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build(),
            )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        billingClientLifecycle.let { billingLifecycle ->
            if (billingLifecycle.billingClient.isReady) {
                billingLifecycle.billingClient.launchBillingFlow(this, billingFlowParams)
            } else {
                billingLifecycle.sendBroadcastMessage("close.dialog")
            }
        }
    }

    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts of an older screen's billing session are ignored.
            if (billingClientLifecycle.channelName != billingTag) return
            // "new.product.details" and "subscription.purchases" read lists the lifecycle filled
            // before broadcasting. The casts assume those lists are ArrayLists of Purchase.
            when (intent.getStringExtra("message.action.code")) {
                // Purchases the account already owns are queried first; their report loads the
                // products (flag true).
                "billing.setup.finished" -> billingClientLifecycle.billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    billingClientLifecycle
                )
                "new.product.details" -> reportPurchases(billingClientLifecycle.newProductDetails as ArrayList<Purchase>, true)
                "subscription.purchases" -> {
                    val purchases = billingClientLifecycle.subscriptionPurchases as ArrayList<Purchase>
                    // An empty list after the billing flow means no purchase was made.
                    if (purchases.isEmpty()) {
                        binding.progress.visibility = View.GONE
                        showMessage(true)
                    } else {
                        reportPurchases(purchases, false)
                    }
                }
                "product.details" -> showProducts()
                "close.dialog" -> showMessage(true)
                "buy.credits.finish" -> finish()
            }
        }
    }

    /**
     * Gives each product row its store details and price, drops rows the store has no one-time
     * offer for, and shows the list when something is left to sell.
     */
    fun showProducts() {
        for (details in billingClientLifecycle.productDetails) {
            details as ProductDetails
            val offer = details.oneTimePurchaseOfferDetails ?: continue
            // Rows are matched to store details by sku equal to productId. Details with no
            // matching row, or with no one-time offer, are skipped.
            val index = productList.indexOfFirst { it is ProductItem && it.sku == details.productId }
            if (index == -1) continue
            val item = productList[index] as ProductItem
            item.product = details
            item.price = offer.formattedPrice
            productAdapter?.notifyItemChanged(index)
        }
        // Iterating from the end keeps the indices of rows not yet visited valid after each
        // removal, and each notifyItemRemoved receives the index the row had.
        for (i in productList.indices.reversed()) {
            val item = productList[i] as ProductItem
            // Only rows of type 1 or 2 that received no store details are dropped. Rows of any
            // other type stay regardless. Every entry must be a ProductItem, or the cast throws.
            if (item.product == null && (item.type == 1 || item.type == 2)) {
                productList.removeAt(i)
                productAdapter?.notifyItemRemoved(i)
            }
        }
        binding.progress.visibility = View.GONE
        // A single remaining row is treated like an empty list. For example, after removals leave
        // one row, the canceled message appears and the list stays hidden.
        if (productList.size > 1) {
            binding.recyclerView.visibility = View.VISIBLE
        } else {
            showMessage(true)
        }
    }

    companion object {
        const val CREDITS_FLAG = 0
    }
}
