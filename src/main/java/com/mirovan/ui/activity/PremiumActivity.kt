package com.mirovan.ui.activity

import adapters.DialogButtonListener
import app.ui.adapter.InsetsPaddingListener
import app.ui.adapter.MultiTypeAdapter
import adapters.PlanAdapter

import app.ui.callbacks.ActivityActionCallback
import callbacks.ActivityListener
import app.ui.callbacks.BillingQueryContinuation
import app.ui.callbacks.MultiCallback2
import callbacks.ParamsHelper
import app.ui.callbacks.PremiumFinishRunnable
import app.ui.callbacks.PremiumSignResponse
import app.ui.callbacks.PremiumSupplier

import databinding.DialogBinding

import i.g_2

import listeners.PurchasesQueryListener

import app.model.Plan
import app.model.SlideItem

import network.ApiClient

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

import androidx.activity.H_2
import androidx.activity.J_2
import androidx.activity.p_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.android.billingclient.api.Purchase
import com.facebook.internal.K_2
import com.google.android.gms.internal.play_billing.zzbe
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray

class PremiumActivity : g_2() {

    companion object {
        const val NO_FLAGS = 0
    }

    var selectedPlan: Plan? = null
    lateinit var billingClient: p1.a_2
    lateinit var binding: DialogBinding

    // Tag used to group and cancel this screen's requests
    val logTag: String = androidx.datastore.preferences.protobuf.g_2.i(StringBuilder("PremiumActivity"))

    val prefs: Lazy<Any?> = lazy(PremiumSupplier(this, 0))
    val purchaseReason: Lazy<Any?> = lazy(PremiumSupplier(this, 1))
    val billingListener = MultiCallback2(this, 2)

    fun showErrorDialog(
        message: Int,
        details: Int,
        icon: Int
    ) {
        // Showing a dialog on a finishing or destroyed activity throws a window token error, so it
        // is skipped.
        if (isFinishing || isDestroyed) return

        val sheet = V3.j(this)
        val dialogBinding = DialogBinding
            .inflate(layoutInflater)

        sheet.setContentView(dialogBinding.root as LinearLayout)
        (dialogBinding.statusView as ImageView).run {
            setImageResource(icon)
            visibility = View.VISIBLE
        }
        (dialogBinding.titleView as TextView).setText(message)
        (dialogBinding.contentView as TextView).setText(details)
        (dialogBinding.button as MaterialButton).run {
            setText(2131952111)
            setOnClickListener(DialogButtonListener(21, sheet, this@PremiumActivity))
        }
        sheet.show()
    }

    fun showPurchaseError() {
        (binding.statusView as CircularProgressIndicator).visibility = View.GONE
        Toast.makeText(
            this,
            2131951716,
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Every purchase token goes into one JSON array string, for example ["t1","t2"], sent as the
     * "tokens" field.
     */
    fun reportPurchases(responseCode: Int, purchases: List<Purchase>) {
        val tokens = JSONArray().apply {
            for (purchase in purchases) {
                put(purchase.a())
            }
        }

        val params = HashMap<String, String>().apply {
            put("tokens", tokens.toString())
            // purchaseReason is resolved lazily on first access and must be a Number here, or the
            // cast throws.
            put("reason", (purchaseReason.value as Number).toInt().toString())
        }
        ParamsHelper.putPreference(
            prefs.value as SharedPreferences,
            "user.id",
            "",
            params,
            "meuid"
        )
        // The singular "token" comes from stored prefs and is a separate field from the "tokens"
        // array; a missing pref sends "".
        params.put("token",
            (prefs.value as SharedPreferences).getString(
                "token",
                ""
            )!!
        )

        // The original billing response code travels with the callback, so the server reply can be
        // handled against it.
        val callback = PremiumSignResponse(this, responseCode)
        ApiClient.request(
            logTag, "/pontos/msign", params,
            ActivityActionCallback(this, params, callback, 19)
        )
    }

    fun queryPurchases(plan: Plan) {
        val paramsBuilder = N0.a_2()
        paramsBuilder.a = "subs"
        billingClient.g(
            T2.f_2(paramsBuilder),
            PurchasesQueryListener(14, this, plan)
        )
    }

    //--------------------------------------------------
    // Plano
    //--------------------------------------------------

    fun getDurationLabel(
        days: Int
    ): Pair<String, String> {
        // Maps a plan length in days to a (count, unit) pair; for example, 180 gives "6" with the
        // same unit string as 90. Any other day count gives ("", ""), and the plan is still
        // listed.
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

        p_2.a(this,
            J_2(0, 0, 2, H_2.c),
            J_2(0, 0, 2, H_2.c)
        )

        val view = layoutInflater.inflate(2131492895, null, false)
        binding = run bind@{
            // missingId always holds the ID being checked, so the exception names the first view
            // missing in this order.
            var missingId = 2131296354
            if (q1.a_2.k(view, 2131296354) as AppBarLayout? != null) {
                val root = view as ConstraintLayout
                missingId = 2131296650
                val button = q1.a_2.k(view, 2131296650) as MaterialButton?
                if (button != null) {
                    missingId = 2131296790
                    val progress = q1.a_2.k(view, 2131296790) as CircularProgressIndicator?
                    if (progress != null) {
                        missingId = 2131296812
                        val planList = q1.a_2.k(view, 2131296812) as RecyclerView?
                        if (planList != null) {
                            missingId = 2131296943
                            val tabs = q1.a_2.k(view, 2131296943) as TabLayout?
                            if (tabs != null) {
                                missingId = 2131296945
                                val toolbar = q1.a_2.k(view, 2131296945) as MaterialToolbar?
                                if (toolbar != null) {
                                    missingId = 2131297011
                                    val terms = q1.a_2.k(view, 2131297011) as TextView?
                                    if (terms != null) {
                                        missingId = 2131297040
                                        val pager = q1.a_2.k(view, 2131297040) as ViewPager2?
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
            throw NullPointerException(
                "Missing required view with ID: ".concat(view.resources.getResourceName(missingId))
            )
        }

        setContentView(binding.root as ConstraintLayout)
        U.H_2
            .u(
                binding.root as ConstraintLayout,
                InsetsPaddingListener(25)
                )
        B(binding.toolbar as MaterialToolbar)
        z()?.y(true)

        val clientBuilder = T4.b_2(this)
        clientBuilder.c = billingListener
        clientBuilder.b = androidx.emoji2.text.c_2(0)
        billingClient = clientBuilder.a()

        (binding.contentView as ViewPager2).run {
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
            b(0, false)
        }
        v4.l_2(
            binding.tabs as TabLayout,
            binding.contentView as ViewPager2,
            InsetsPaddingListener(26)
        ).a()

        val plans = ArrayList<Plan>()

        // Any failure here (empty or unknown currency code, bad JSON, missing "productId", "days",
        // "price" or "pricePerPeriod") ends parsing. Plans already added stay in the list, and an
        // empty list leads to the error dialog below.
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
            // An empty "currency.code" makes Currency.getInstance throw, which drops every plan.
            val currency = Currency.getInstance(currencyCode)
            // Symbols and grouping follow the device locale while the currency comes from prefs;
            // for example, 9.9 with "USD" in an en-US locale formats as "$9.90".
            val currencyFormat = NumberFormat.getCurrencyInstance().apply {
                this.currency = currency
            }

            for (i in 0 until plansJson.length()) {
                val planJson = plansJson.getJSONObject(i)
                val productId = planJson.getString("productId")

                // Only the key's presence matters, so "selected": false still marks the plan as
                // selected; "popular" at 338 works the same way.
                val selected = planJson.has("selected")
                val timeFrame = planJson.getInt("days")
                val (x, y) = getDurationLabel(timeFrame)
                val price = planJson.getDouble("price")
                val pricePerPeriod = planJson.getDouble("pricePerPeriod")
                val formattedPrice = currencyFormat.format(price)
                val formattedPricePerPeriod = currencyFormat.format(pricePerPeriod)
                // Left empty when the plan has no "oldPrice".
                val oldPrice = if (planJson.has("oldPrice")) {
                    currencyFormat.format(planJson.getDouble("oldPrice"))!!
                } else {
                    ""
                }
                val periodSuffix = if (timeFrame == 7) "/" + getString(2131952199) else getString(2131952005)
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
            val locale = Locale.getDefault()
            com.facebook.appevents.i_2
                .r()
                .a(locale.language + "-" + locale.country)
            com.facebook.appevents.i_2
                .r()
                .b(e)
        }

        // The error dialog appears only when no plan could be parsed. If plans exist but none is
        // flagged, the terms text is not set and selectedPlan stays null until showTerms runs.
        if (plans.isNotEmpty()) {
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
            adapter = PlanAdapter(
                plans,
                ActivityListener(this@PremiumActivity, 3),
                0.toByte()
            )
            // Change animations are turned off, so rebinding plan cards does not animate.
            itemAnimator = null
        }
        (binding.button as MaterialButton).setOnClickListener(K_2(this, 7))
    }

    override fun onDestroy() {
        // Requests tagged with logTag are cancelled before teardown, so their replies do not
        // arrive for a destroyed screen.
        ApiClient.cancel(logTag)
        super.onDestroy()
        // If onCreate throws before billingClient is assigned (for example the missing-view
        // NullPointerException), onDestroy still runs, so the lateinit must be checked before use.
        if (::billingClient.isInitialized && billingClient.d()) {
            billingClient.c()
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
        // Kept so the purchase button acts on the plan whose terms are shown.
        selectedPlan = plan
        (binding.titleView as TextView).run {
            val linkText = getString(2131952228)
            val str = getString(2131951675,
                plan.price,
                "${plan.duration} ${plan.durationUnit}",
                linkText
                )
            val spannable = SpannableString(str)
            // The link span covers the first occurrence of linkText, so the formatted string must
            // contain it; if indexOf returns -1, setSpan throws.
            spannable
                .setSpan(
                    LinkSpan(this@PremiumActivity, 2),
                    str.indexOf(linkText), linkText.length + str.indexOf(linkText),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            text = spannable
            // Without LinkMovementMethod, taps on the span would not reach LinkSpan.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    fun startPurchase(selectedPlan: Plan) {
        // The visible progress indicator acts as the in-flight marker. A second tap only shows a
        // toast until something hides it again, as showPurchaseError does.
        if ((binding.statusView as CircularProgressIndicator).visibility == View.VISIBLE) {
            Toast.makeText(
                this@PremiumActivity,
                2131952143,
                Toast.LENGTH_LONG
            ).show()
        } else {
            (binding.statusView as CircularProgressIndicator).visibility = View.VISIBLE
            // When d() is false, the chosen plan is carried into the k1.k_2 passed to h(), so the
            // purchase can continue from there instead of querying now.
            if (billingClient.d()) {
                queryPurchases(selectedPlan)
            } else {
                billingClient.h(k1.k_2(16,
                    this, selectedPlan))
            }
        }
    }

    suspend fun launchSubscription(productId: String) {
        // Product details query for the single subscription product
        val productBuilder = U4.b_2()
        productBuilder.a = productId
        productBuilder.b = "subs"
        val productQueryList = listOf(productBuilder.a())
        val queryBuilder = Z.h_2(25, false)
        queryBuilder.l(productQueryList)
        // Rejects an unset product list before any billing query is started.
        if (queryBuilder.b == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        val queryParams = l1.h_2(queryBuilder)

        // The product details query runs on the IO dispatcher, and this function resumes only
        // after it returns.
        val result = withContext(
            Dispatchers.IO,
            BillingQueryContinuation(this, queryParams, null)
        )

        // Only the first product and its first offer are used. No product ends with mode 3, no
        // offer with mode 2, and a launch result other than 0 (the Play Billing OK code) with mode
        // 1.
        val productDetailsList = (result as p1.k_2).b
        val productDetails = productDetailsList?.firstOrNull()
        if (productDetails != null) {
            val offerDetails = productDetails.i?.firstOrNull()
            if (offerDetails != null) {
                // Purchase parameters for the first subscription offer
                val paramsBuilder = k1.k_2(8, false)
                paramsBuilder.b = productDetails
                if (productDetails.a() != null) {
                    val oneTimeOfferToken = productDetails.a().b
                    if (oneTimeOfferToken != null) {
                        paramsBuilder.c = oneTimeOfferToken
                    }
                }
                val offerToken = offerDetails.a
                if (TextUtils.isEmpty(offerToken)) {
                    throw IllegalArgumentException("offerToken can not be empty")
                }
                // This always replaces any token set from a() just above, so a subscription
                // offer's own token is what ends up in the params.
                paramsBuilder.c = offerToken
                zzbe.zzc(paramsBuilder.b, "ProductDetails is required for constructing ProductDetailsParams.")
                // The offer token is mandatory only when the product details carry an offer list,
                // which is the subscription case.
                if ((paramsBuilder.b as p1.i_2).i != null) {
                    zzbe.zzc(paramsBuilder.c,
                        "offerToken is required for constructing ProductDetailsParams for subscriptions.")
                }
                val productList = listOf(p1.c_2(paramsBuilder))

                val flowBuilder = k1.k_2(7, false)
                val updateParams = p1.d_2()
                updateParams.a = true
                flowBuilder.c = updateParams
                flowBuilder.b = ArrayList(productList)
                val flowParams = flowBuilder.b()

                val billingResult = billingClient
                    .e(
                        this@PremiumActivity,
                        flowParams
                    )
                if (billingResult.a != 0) {
                    // After withContext the code may not be on the main thread, so UI follow-up
                    // goes through runOnUiThread.
                    runOnUiThread(PremiumFinishRunnable(this, 1))
                }
            } else {
                runOnUiThread(PremiumFinishRunnable(this, 2))
            }
        } else {
            runOnUiThread(PremiumFinishRunnable(this, 3))
        }
    }
}
