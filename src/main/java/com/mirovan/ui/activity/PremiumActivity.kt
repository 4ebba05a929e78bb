/*
 * Runs a subscription purchase screen. onCreate checks the inflated layout, fills a pager of
 * feature slides, and builds the plan list from a JSON array and a currency code kept in
 * preferences. showTerms stores the chosen plan in selectedPlan, and the buy button passes that
 * plan to startPurchase, which connects the BillingClient if needed and then queries existing
 * subscriptions through queryPurchases. reportPurchases sends purchase tokens to a server endpoint
 * under logTag, and onDestroy cancels those requests and closes the billing connection. The status
 * progress indicator doubles as a busy flag: startPurchase shows it and refuses a second start
 * while it is visible, and showPurchaseError hides it.
 */
package com.mirovan.ui.activity

import app.ui.adapter.ClickDispatcher
import app.ui.adapter.InsetsPaddingListener
import app.ui.adapter.MultiTypeAdapter
import app.ui.adapter.SettingsAdapter

import app.ui.callbacks.ActionHandler
import app.ui.callbacks.ActivityActionCallback
import app.ui.callbacks.PrefsHelper
import app.ui.callbacks.BillingQueryContinuation
import app.ui.callbacks.MultiCallback2
import app.ui.callbacks.PremiumFinishRunnable
import app.ui.callbacks.PremiumSignResponse
import app.ui.callbacks.PremiumSupplier

import databinding.DialogBinding

import listeners.PurchasesQueryListener

import app.model.Plan
import app.model.SlideItem

import net.ellazo.ApiClient

import app.dorvelio.LinkSpan

import android.content.SharedPreferences
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray

class PremiumActivity : AppCompatActivity() {

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * Plan whose terms are on screen, set only by showTerms; it stays null until a plan is shown,
     * and while it is null the buy button does nothing.
     */
    var selectedPlan: Plan? = null
    /**
     * Built in onCreate, so onDestroy must check isInitialized before touching it in case creation
     * stopped early.
     */
    lateinit var billingClient: BillingClient
    lateinit var binding: DialogBinding

    // Tag used to group and cancel this screen's requests
    val logTag: String = logging.LogTagFactory.create(StringBuilder("PremiumActivity"))

    /**
     * Both lazies are resolved on first read; prefs is always cast to SharedPreferences and
     * purchaseReason to Number where they are used.
     */
    val prefs: Lazy<Any?> = lazy(PremiumSupplier(this, 0))
    val purchaseReason: Lazy<Any?> = lazy(PremiumSupplier(this, 1))
    /**
     * Registered as the purchases listener when the billing client is built in onCreate.
     */
    val billingListener = MultiCallback2(this, 2)

    fun showErrorDialog(
        message: Int,
        details: Int,
        icon: Int
    ) {
        // A dialog cannot be shown on a finishing or destroyed activity, so late calls are dropped
        // silently.
        if (isFinishing || isDestroyed) return

        val sheet = BottomSheetDialog(this)
        // Inflated fresh for each call, so every error sheet gets its own views with the icon made
        // visible and title and message filled from resource ids.
        val dialogBinding = app.databinding.DialogBinding
            .inflate(layoutInflater)

        sheet.setContentView(dialogBinding.root as LinearLayout)
        (dialogBinding.icon as ImageView).run {
            setImageResource(icon)
            visibility = View.VISIBLE
        }
        (dialogBinding.title as TextView).setText(message)
        (dialogBinding.message as TextView).setText(details)
        (dialogBinding.positiveButton as MaterialButton).run {
            setText(2131952111)
            // The positive button's handler receives the sheet so the click can act on that
            // specific dialog.
            setOnClickListener(ClickDispatcher(21, sheet, this@PremiumActivity))
        }
        sheet.show()
    }

    /**
     * Hiding the indicator clears the busy state that startPurchase checks, so the user can try
     * again after the toast.
     */
    fun showPurchaseError() {
        (binding.statusView as CircularProgressIndicator).visibility = View.GONE
        Toast.makeText(
            this,
            2131951716,
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Serializes every purchase token into one JSON array string, so an empty purchase list still
     * sends "[]".
     */
    fun reportPurchases(responseCode: Int, purchases: List<Purchase>) {
        val tokens = JSONArray().apply {
            for (purchase in purchases) {
                put(purchase.purchaseToken)
            }
        }

        val params = HashMap<String, String>().apply {
            put("tokens", tokens.toString())
            // purchaseReason must resolve to a Number or this cast throws before any request is
            // sent.
            put("reason", (purchaseReason.value as Number).toInt().toString())
        }
        // Works on the same params map, so whatever it adds is sent with the tokens and reason.
        PrefsHelper.putPreference(
            prefs.value as SharedPreferences,
            "user.id",
            "",
            params,
            "meuid"
        )
        // Added after the preference step, so this stored token is always part of the form, with
        // an empty string when none is saved.
        params.put("token",
            (prefs.value as SharedPreferences).getString(
                "token",
                ""
            )!!
        )

        // The original billing response code travels with the callback so the reply handler can
        // see it alongside the server result.
        val callback = PremiumSignResponse(this, responseCode)
        // Tagged with logTag so onDestroy can cancel the request if the screen closes before the
        // reply arrives.
        ApiClient.enqueuePostForm(
            logTag, "/pontos/msign", params,
            ActivityActionCallback(this, params, callback, 19)
        )
    }

    fun queryPurchases(plan: Plan) {
        // Asks for subscription purchases only; the listener also receives the plan so the
        // purchase can continue with that plan.
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType("subs").build(),
            PurchasesQueryListener(14, this, plan)
        )
    }

    //--------------------------------------------------
    // Plano
    //--------------------------------------------------

    fun getDurationLabel(
        days: Int
    ): Pair<String, String> {
        // Maps a plan length in days to a count and a unit label, for example 90 gives ("3", unit
        // text). Any length not listed gives two empty strings, so the plan title is blank rather
        // than failing.
        return when (days) {
            7 -> Pair("1",
                getString(2131952199))
            30 -> Pair("1",
                getString(2131952005))
            90 -> Pair("3",
                getString(2131952007))
            180 -> Pair("6",
                getString(2131952007))
            360 -> Pair("1",
                getString(2131951668))

            else -> Pair("", "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both system bars are drawn edge to edge, and the root's insets listener below supplies
        // the matching padding.
        enableEdgeToEdge(
            SystemBarStyle.auto(0, 0),
            SystemBarStyle.auto(0, 0)
        )

        // Inflated without a parent so the binding can be checked before it becomes the content
        // view.
        val view = layoutInflater.inflate(2131492895, null, false)
        binding = run bind@{
            // missingId is advanced before each lookup, so the exception names the first required
            // view that was not found. The order of the checks decides which id is reported.
            var missingId = 2131296354
            if (ViewBindings.findChildViewById<View>(view, 2131296354) as AppBarLayout? != null) {
                val root = view as ConstraintLayout
                missingId = 2131296650
                val button = ViewBindings.findChildViewById<View>(view, 2131296650) as MaterialButton?
                if (button != null) {
                    missingId = 2131296790
                    val progress = ViewBindings.findChildViewById<View>(view, 2131296790) as CircularProgressIndicator?
                    if (progress != null) {
                        missingId = 2131296812
                        val planList = ViewBindings.findChildViewById<View>(view, 2131296812) as RecyclerView?
                        if (planList != null) {
                            missingId = 2131296943
                            val tabs = ViewBindings.findChildViewById<View>(view, 2131296943) as TabLayout?
                            if (tabs != null) {
                                missingId = 2131296945
                                val toolbar = ViewBindings.findChildViewById<View>(view, 2131296945) as MaterialToolbar?
                                if (toolbar != null) {
                                    missingId = 2131297011
                                    val terms = ViewBindings.findChildViewById<View>(view, 2131297011) as TextView?
                                    if (terms != null) {
                                        missingId = 2131297040
                                        val pager = ViewBindings.findChildViewById<View>(view, 2131297040) as ViewPager2?
                                        if (pager != null) {
                                            return@bind DialogBinding(
                                                root, root, button, progress, planList,
                                                tabs, toolbar, terms, pager
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null; crashing here beats a later cast
            // failure far from its cause.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }

        setContentView(binding.root as ConstraintLayout)
        ViewCompat
            .setOnApplyWindowInsetsListener(
                binding.root as ConstraintLayout,
                InsetsPaddingListener(25)
                )
        setSupportActionBar(binding.toolbar as MaterialToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Pending purchases are enabled for one-time products here; the client is not connected
        // until startPurchase needs it.
        billingClient = BillingClient.newBuilder(this)
            .setListener(billingListener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

        (binding.contentView as ViewPager2).run {
            // The slides are fixed, each with an image, a title resource and a body string
            // resolved now in the current locale.
            adapter = MultiTypeAdapter(
                4,
                listOf(
                    SlideItem(
                        2131165429,
                        2131952232,
                        getString(2131951827)
                    ),
                    SlideItem(
                        2131165593,
                        2131952236,
                        getString(2131951832)
                    ),
                    SlideItem(
                        2131165438,
                        2131952234,
                        getString(2131951830)
                    ),
                    SlideItem(
                        2131165567,
                        2131952237,
                        getString(2131951833)
                    ),
                    SlideItem(
                        2131165588,
                        2131952235,
                        getString(2131951831)
                    ),
                    SlideItem(
                        2131165414,
                        2131952231,
                        getString(2131951826)
                    ),
                    SlideItem(
                        2131165306,
                        2131952233,
                        getString(2131951829)
                    ),
                    SlideItem(
                        2131165431,
                        2131952230,
                        getString(2131951825)
                    )
                )
            )
            // Jumps to the first slide without animation so the pager always opens on it.
            setCurrentItem(0, false)
        }
        // Links the tabs to the pager's pages; it must be attached after the pager has its
        // adapter.
        TabLayoutMediator(
            binding.tabs as TabLayout,
            binding.contentView as ViewPager2,
            InsetsPaddingListener(26)
        ).attach()

        val plans = ArrayList<Plan>()

        // Any parse or format failure leaves only the plans added before it and is reported rather
        // than crashing the screen.
        try {
            val plansData = (prefs.value as SharedPreferences).getString(
                "plans",
                ""
            )!!
            val currencyCode = (prefs.value as SharedPreferences).getString(
                "currency.code",
                ""
            )
            val plansJson = JSONArray(plansData)
            // An unknown or absent currency code throws here, before any plan is added, which
            // leads to the error dialog below.
            val currency = Currency.getInstance(currencyCode)
            // Formats in the device's default locale but with the stored currency, so symbol
            // placement follows the user's locale.
            val currencyFormat = NumberFormat.getCurrencyInstance().apply {
                this.currency = currency
            }

            for (i in 0 until plansJson.length()) {
                val planJson = plansJson.getJSONObject(i)
                val productId = planJson.getString("productId")

                // Only the presence of these keys matters, not their values, for both selected and
                // popular.
                val selected = planJson.has("selected")
                val timeFrame = planJson.getInt("days")
                val (x, y) = getDurationLabel(timeFrame)
                val price = planJson.getDouble("price")
                val pricePerPeriod = planJson.getDouble("pricePerPeriod")
                val formattedPrice = currencyFormat.format(price)
                val formattedPricePerPeriod = currencyFormat.format(pricePerPeriod)
                // A plan without oldPrice gets an empty string, which the list can treat as no
                // struck-through price.
                val oldPrice = if (planJson.has("oldPrice")) {
                    currencyFormat.format(planJson.getDouble("oldPrice"))!!
                } else {
                    ""
                }
                // Only 7-day plans get the weekly suffix. Every other length, including 360, shows
                // its per-period price with the monthly suffix, e.g. a 90-day plan shows
                // formattedPricePerPeriod followed by "/" and the monthly text.
                val periodSuffix = if (timeFrame == 7) "/" + getString(2131952199) else "/" + getString(2131952005)
                val popular = planJson.has("popular")

                plans.add(
                    Plan(
                        productId!!,
                        x,
                        y,
                        oldPrice,
                        formattedPrice!!,
                        formattedPricePerPeriod + periodSuffix,
                        popular,
                        selected
                    )
                )
            }
        } catch (e: Exception) {
            // The device language and country are logged before the exception so the report shows
            // which locale was formatting.
            val locale = Locale.getDefault()
            FirebaseCrashlytics.getInstance()
                .log(locale.language + "-" + locale.country)
            FirebaseCrashlytics.getInstance()
                .recordException(e)
        }

        // An empty list, whether from missing data or a failure above, shows the error sheet
        // instead of terms.
        if (plans.isNotEmpty()) {
            // This local holds an index and shadows the field. Only the first plan marked selected
            // gets its terms shown, and if none is marked, selectedPlan stays null.
            val selectedPlan = plans.indexOfFirst { it.selected }
            if (selectedPlan != -1) showTerms(plans[selectedPlan])
        } else {
            showErrorDialog(
                2131951683,
                2131952091,
                2131165311
            )
        }

        (binding.listView as RecyclerView).run {
            layoutManager = LinearLayoutManager(
                this@PremiumActivity,
                RecyclerView.HORIZONTAL,
                false
            )
            // Plan taps go through this handler; the same plans list is shared with the adapter.
            adapter = SettingsAdapter(
                plans,
                ActionHandler(this@PremiumActivity, 3),
                0.toByte()
            )
            // Disabling item animation avoids change animations when a plan's selection redraws.
            itemAnimator = null
        }
        (binding.button as MaterialButton).setOnClickListener { selectedPlan?.let { startPurchase(it) } }
    }

    override fun onDestroy() {
        // Pending server requests are cancelled first so their callbacks cannot reach a destroyed
        // activity.
        ApiClient.cancelByTag(logTag)
        super.onDestroy()
        // endConnection is called only for a client that was built and connected; a client that
        // never connected is left alone.
        if (::billingClient.isInitialized && billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    //--------------------------------------------------
    // Terms and purchase
    //--------------------------------------------------

    fun showTerms(plan: Plan) {
        selectedPlan = plan
        (binding.titleView as TextView).run {
            // The link text is inserted into the terms string, and its first occurrence becomes
            // the clickable span.
            val linkText = getString(2131952228)
            val str = getString(2131951675,
                plan.formattedPrice,
                "${plan.title1} ${plan.title2}",
                linkText
                )
            // setSpan requires the link text to appear in the formatted string; otherwise indexOf
            // returns -1 and the span range is invalid.
            val spannable = SpannableString(str)
            spannable
                .setSpan(
                    LinkSpan(this@PremiumActivity, 2),
                    str.indexOf(linkText), linkText.length + str.indexOf(linkText),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            text = spannable
            // Without this movement method the span would show but taps would not reach it.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    fun startPurchase(selectedPlan: Plan) {
        // A visible indicator means a purchase is already running, so a second tap only shows a
        // toast.
        if ((binding.statusView as CircularProgressIndicator).visibility == View.VISIBLE) {
            Toast.makeText(
                this@PremiumActivity,
                2131952143,
                Toast.LENGTH_LONG
            ).show()
        } else {
            (binding.statusView as CircularProgressIndicator).visibility = View.VISIBLE
            // When the client is not ready, the chosen plan is carried into the connection
            // listener, so the purchase continues from there once connected.
            if (billingClient.isReady) {
                queryPurchases(selectedPlan)
            } else {
                // The listener keeps the chosen plan, so a later connection resumes the same
                // purchase.
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(result: BillingResult) {
                        // The setup callback may run off the main thread, so only the failure
                        // path, which touches views, is moved to the UI thread.
                        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            queryPurchases(selectedPlan)
                        } else {
                            runOnUiThread { showPurchaseError() }
                        }
                    }

                    // A disconnect here does nothing; the next startPurchase sees the client not
                    // ready and reconnects.
                    override fun onBillingServiceDisconnected() {
                    }
                })
            }
        }
    }

    /**
     * Suspends while product details are queried on the IO dispatcher, then starts the billing
     * flow for the first product and its first offer.
     */
    suspend fun launchSubscription(productId: String) {
        // Product details query for the single subscription product
        val productQueryList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType("subs")
                .build()
        )
        val queryParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productQueryList)
            .build()

        val result = withContext(Dispatchers.IO) {
            BillingQueryContinuation(this@PremiumActivity, queryParams).execute()
        }

        // The query result is untyped, so it is cast to a nullable list; null or empty both end in
        // the no-product branch.
        @Suppress("UNCHECKED_CAST")
        val productDetailsList = result as List<ProductDetails>?
        val productDetails = productDetailsList?.firstOrNull()
        if (productDetails != null) {
            // Only the first subscription offer is used, and a product without offers cannot be
            // bought here.
            val offerDetails = productDetails.subscriptionOfferDetails?.firstOrNull()
            if (offerDetails != null) {
                // Purchase parameters for the first subscription offer
                val productList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerDetails.offerToken)
                        .build()
                )
                val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productList)
                    .build()

                val billingResult = billingClient
                    .launchBillingFlow(
                        this@PremiumActivity,
                        flowParams
                    )
                // Response code 0 is OK; any other result from starting the flow is passed on as
                // outcome 1.
                if (billingResult.responseCode != 0) {
                    runOnUiThread(PremiumFinishRunnable(this, 1))
                }
            } else {
                // Outcome 2 means the product was found but had no subscription offer.
                runOnUiThread(PremiumFinishRunnable(this, 2))
            }
        } else {
            // Outcome 3 means no product details came back for the id.
            runOnUiThread(PremiumFinishRunnable(this, 3))
        }
    }
}
