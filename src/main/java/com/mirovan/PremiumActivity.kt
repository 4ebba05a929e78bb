/*
 * Shows the premium plans screen: a vertical list of plan features and a grid of purchasable plans
 * whose prices come from the billing layer, plus terms text with clickable links. onCreate builds
 * the UI, registers PurchaseReceiver for local "BILLING" broadcasts, and attaches a
 * BillingClientLifecycle observer stamped with this instance's billingTag. Broadcasts then drive
 * everything else. After setup it queries purchases, product details fill, prune and price the
 * grid, and purchases are acknowledged and posted to "/pontos/massinar". arrayItems is the shared
 * state read by the grid's span lookup and the adapter and mutated only inside the receiver.
 */
package com.mirovan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import retry.TimeoutRetryPolicy

import com.facebook.login.SnackbarActionListener
import com.google.android.material.snackbar.Snackbar
import com.mirovan.network.BillingClientLifecycle
import com.mirovan.network.MirovanApp

import callbacks.PointsProductResponseListener
import callbacks.PointsResponseListener
import callbacks.ValidationErrorListener

import plans.PremiumPlanAdapter

import clicklisteners.BackClickListener2
import clicklisteners.NavigationClickListener2

import databinding.PremiumBinding

import queue.HttpRequestQueue

import factory.ApiServiceFactory

import responses.FriendsRequestsBinding
import responses.JsonResponseListener

import model.PremiumFeature
import model.PremiumItem

import api.JsonObjectRequest

import features.FeatureAdapter

import refresh.RefreshListener

class PremiumActivity : AppCompatActivity() {
    private lateinit var binding:PremiumBinding

    /**
     * Backing list for the plan grid; the same instance is handed to PremiumPlanAdapter and read
     * by the span lookup, so every structural change here must be followed by a matching notify
     * call.
     */
    private val arrayItems = ArrayList<PremiumItem>()
    private lateinit var itemAdapter:PremiumPlanAdapter

//    billing

    private var billingTag = "billing"
    /**
     * Registered in onCreate and unregistered in onDestroy; it is an inner class so it can reach
     * binding, arrayItems and the billing client.
     */
    private val purchaseReceiver:PurchaseReceiver = PurchaseReceiver()
    private lateinit var billingClientLifecycle:BillingClientLifecycle

    /**
     * Read from the "vp_ci" extra (0 when there are no extras or no key) and sent only with the
     * "new.product.details" purchase post.
     */
    private var vpCi:Int = 0

//    preferences

    private val prefs: SharedPreferences by lazy {
        // Holds "user.id" and "token", which are attached to every purchase post; getUserPrefs
        // exposes the same instance to collaborators.
        this.getSharedPreferences(
            "com.mirovan.user", Context.MODE_PRIVATE)
    }

//    requests

    private val requestQueue:HttpRequestQueue by lazy {ApiServiceFactory.newRequestQueue(this)}

    /**
     * Order matters: binding must exist before listeners are set, and the receiver is registered
     * before the observer is added so billing broadcasts raised by the lifecycle are not missed.
     */
    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Suffixing the elapsed-realtime clock makes the tag unique per activity instance, which
        // the receiver compares against the billing client's activityTag.
        billingTag += "_" + SystemClock.elapsedRealtime()

        val intent = intent
        // Missing extras fall back to 0 instead of throwing.
        vpCi = if (intent.extras == null) 0 else intent.extras!!.getInt("vp_ci", 0)

//        voltar

        binding.ivClose.setOnClickListener(BackClickListener2(this, 9))

//        array de recursos dos planos

        val features = java.util.ArrayList<PremiumFeature>()

        // 0
        features.add(PremiumFeature(R.string.veja_quem_gostou, getString(R.string.veja_quem_gostou_des)))
        // 1
        features.add(PremiumFeature(R.string.veja_quem_visitou, getString(R.string.veja_quem_visitou_des)))
        // 2
        features.add(PremiumFeature(R.string.desligar_anuncios, getString(R.string.desligar_anuncios_des)))
        // 3
        features.add(PremiumFeature(R.string.curtidas_ilimitadas, getString(R.string.curtidas_ilimitadas_des)))
        // 4
        features.add(PremiumFeature(R.string.excluir_mensagens, getString(R.string.excluir_mensagens_desc)))
        // 5
        features.add(PremiumFeature(R.string.fotos_em_mensagens, getString(R.string.fotos_em_mensagens_des)))
        // 6
        features.add(PremiumFeature(R.string.prioridade_alta, getString(R.string.prioridade_alta_des)))
        // 7
        features.add(PremiumFeature(R.string.burcar_pessoas_mundo, getString(R.string.buscar_pessoas_mundo_desc)))
        // 8
        features.add(PremiumFeature(R.string.figurinhas_animadas, getString(R.string.send_gif_desc)))
        // 9
        features.add(PremiumFeature(R.string.mensagens_ilimitadas, getString(R.string.mensagens_ilimitadas_desc)))
        // 10
        features.add(PremiumFeature(R.string.criar_grupos, getString(R.string.criar_grupos_des)))
        // 11
        features.add(PremiumFeature(R.string.premium_like, getString(R.string.premium_like_des)))
        // 12
        features.add(PremiumFeature(R.string.ligacoes_ilimitadas, getString(R.string.chamada_de_audio_des)))

        binding.recyclerView2.layoutManager = LinearLayoutManager(RecyclerView.VERTICAL)
        val featureAdapter = FeatureAdapter(features)
        binding.recyclerView2.adapter = featureAdapter

//        array de planos

        val gridLayoutManager = GridLayoutManager(7)
        // The grid has 7 spans; each plan decides its own width through spanSize, and a plan with
        // spanSize 3 is later treated as the highlighted one.
        gridLayoutManager.spanSizeLookup = object:GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position:Int):Int {
                return arrayItems[position].spanSize
            }
        }
        binding.recyclerView.layoutManager = gridLayoutManager

        // A tap only rewrites the terms text for the chosen plan (firstPlan false), leaving view
        // visibility unchanged.
        itemAdapter = PremiumPlanAdapter(arrayItems, object:FriendsRequestsBinding {
            override fun onItemClick(premiumItem:PremiumItem) {
                bindPremiumItem(premiumItem, false)
            }
        })
        binding.recyclerView.adapter = itemAdapter

//        termina ui

        binding.btAction.setOnClickListener(NavigationClickListener2(this, 11))

//        billing

        LocalBroadcastManager.getInstance(this).registerReceiver(purchaseReceiver, IntentFilter("BILLING"))

        // The client is shared through the application; setting activityTag claims it for this
        // instance, so broadcasts arriving after another instance claims it fall into the
        // receiver's else branch.
        billingClientLifecycle = BillingClientLifecycle.getInstance(application as MirovanApp)
        billingClientLifecycle.activityTag = billingTag
        lifecycle.addObserver(billingClientLifecycle)
    }

//    show open error

    fun finishOrShowError(addPlay:Boolean) {
        // true shows a long snackbar on nsDialog asking to update the store app, with an OK
        // action; false finishes the activity. Every call in this class passes true.
        if (addPlay) {
            val snackbar = Snackbar.make(binding.nsDialog, R.string.atualizar_play_store, Snackbar.LENGTH_LONG)
            snackbar.setAction(R.string.ok, SnackbarActionListener(this, 8))
            snackbar.setBackgroundTint(
                ContextCompat.getColor(this,
                R.color.backgroundSnackBar))
            snackbar.setTextColor(ContextCompat.getColor(this,
                R.color.white))
            snackbar.setActionTextColor(ContextCompat.getColor(this,
                R.color.colorPrimary))
            snackbar.show()
        } else {
            // Guard avoids calling finish twice while the activity is already closing.
            if (!this.isFinishing) this.finish()
        }
    }

//    finish

    override fun onDestroy() {
        // The tag matches the requestTag set in postRequest, so every request queued by this
        // screen is cancelled before the receiver is detached.
        this.requestQueue.cancelAll("PremiumActivity")
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.purchaseReceiver)
        super.onDestroy()
    }

//    texto dos termos do plano

    private fun bindPremiumItem(premiumItem:PremiumItem,
                               firstPlan:Boolean) {
        // Builds "<plan text> <terms link> e <policy link>" for the given plan. Requires
        // premiumItem.productDetails to be set, which only the "product.details" handler does.
        val sistemaClicavel1 = SpannableString(getString(R.string.termos_de_uso))
        val sistemaClicavel2 = SpannableString(getString(R.string.politica_de_privacidade))

        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the span covers the whole link text.
        sistemaClicavel1.setSpan(object:ClickableSpan() {
            override fun onClick(view:View) {
                this@PremiumActivity.startActivity(Intent(this@PremiumActivity,
                    TermsActivity::class.java))
            }

            // Overrides the default link colour with textColorSecondary while keeping the
            // underline.
            override fun updateDrawState(textPaint:TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = true
                textPaint.color = ContextCompat.getColor(this@PremiumActivity,
                    R.color.textColorSecondary)
            }
        }, 0, sistemaClicavel1.length, 33)

        sistemaClicavel2.setSpan(object:ClickableSpan() {
            override fun onClick(view:View) {
                this@PremiumActivity.startActivity(Intent(this@PremiumActivity,
                    PolicyActivity::class.java))
            }

            override fun updateDrawState(textPaint:TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = true
                textPaint.color = ContextCompat.getColor(this@PremiumActivity,
                    R.color.textColorSecondary)
            }
        }, 0, sistemaClicavel2.length, 33)

//        texto e botoes

        val builder = SpannableStringBuilder()

        // Recurring plans show price and description; prepaid plans show only the description, so
        // formattedPrice is used only for recurring items.
        val text:String = if (premiumItem.recurring) getString(R.string.ass_termos2, premiumItem.formattedPrice,
            premiumItem.productDetails!!.description)
        else getString(R.string.plano_pre_pago_des, premiumItem.productDetails!!.description)

        builder.append(text)
        builder.append(" ")
        builder.append(sistemaClicavel1)
        builder.append(" ")
        builder.append(getString(R.string.e))
        builder.append(" ")
        builder.append(sistemaClicavel2)

        binding.tvTerms.text = builder
        // Without LinkMovementMethod the ClickableSpans render but do not react to taps.
        binding.tvTerms.movementMethod = LinkMovementMethod.getInstance()

//        exibe os botoes

        if (firstPlan) {
            // Only the first bind after prices load reveals the content and hides the spinner.
            binding.rlFakeToolbar.visibility = View.VISIBLE
            binding.nsDialog.visibility = View.VISIBLE
            binding.llContinue.visibility = View.VISIBLE
            binding.loading.visibility = View.GONE
        }
    }

//    metodos

//        request

    fun postRequest(url:String, params:HashMap<String, String>, jsonResponseListener:JsonResponseListener) {
        // The path is appended to the app_url string resource; success goes to RefreshListener and
        // failures to ValidationErrorListener, which also receives the url and params.
        val jsonRequest =
                JsonObjectRequest(getString(R.string.app_url) + url,
                params,
                RefreshListener(6, this, jsonResponseListener),
                ValidationErrorListener(url, this, params, jsonResponseListener, 4))
        // Same tag onDestroy cancels by.
        jsonRequest.requestTag = "PremiumActivity"
        jsonRequest.retryPolicy = TimeoutRetryPolicy(30000)
        this.requestQueue.add(jsonRequest)
    }
    
//    shared prefs

    fun getUserPrefs():SharedPreferences {
        // Returns the lazily created "com.mirovan.user" preferences.
        return prefs
    }

//    classes

//        broadcast

    private inner class PurchaseReceiver : BroadcastReceiver() {
        /**
         * Dispatches on the "message.action.code" extra, but only while this instance still owns
         * the billing client's tag; otherwise every broadcast shows the update snackbar.
         */
        override fun onReceive(context:Context, intent:Intent) {
            // A broadcast with no extras throws here.
            val bundle = intent.extras!!

            val requestCode = bundle.getString("message.action.code").toString()
            if (billingClientLifecycle.activityTag == billingTag) when (requestCode) {
                "billing.setup.finished" -> {
                    // Once the connection is ready, existing subscription purchases are requested;
                    // the result comes back as "subscription.purchases".
                    billingClientLifecycle.queryPurchases("subs")
                }
                "new.product.details" -> if (billingClientLifecycle.newPurchases.isNotEmpty()) {
                    // Spinner stays visible until the server response listener changes it.
                    binding.loading.visibility = View.VISIBLE

//                        map que será enviado para o servidor

                    val map = HashMap<String, String>()
                    val purchasesList = billingClientLifecycle.newPurchases
                    val size = purchasesList.size
                    // c_total counts all purchases, including those skipped below, while the
                    // indexed keys use the original position, so skipped entries leave gaps in the
                    // numbering.
                    map["c_total"] = size.toString()

//                            varre as compras

                    for (i in 0 until size) {
                        val purchase = purchasesList[i]

//                                ignora compras sem pedido

                        val orderId = purchase.orderId
                        // Purchases with a null orderId are neither acknowledged nor reported.
                        if (orderId != null) {

//                                    reconhece a compra

                            billingClientLifecycle.acknowledgePurchase(purchase)

//                                sku, token
                            map["sku_$i"] = purchase.products[0]
                            // Only the first product of each purchase is sent under sku_i.
                            map["dt_$i"] = purchase.purchaseTime.toString()
                            map["order_id_$i"] = orderId
                            map["token_$i"] = purchase.purchaseToken
                        }
                    }

//                            id e token do usuario

                    map["meuid"] = prefs.getString("user.id", "")!!
                    // Missing preferences fall back to their default rather than failing.
                    map["token"] = prefs.getString("token", "")!!

                    // vpCi goes only with new purchases; the "subscription.purchases" branch omits
                    // it.
                    map["vp_ci"] = vpCi.toString()

                    // Result handled by PointsProductResponseListener, unlike the restore path's
                    // PointsResponseListener.
                    postRequest("/pontos/massinar", map,
                        PointsProductResponseListener(this@PremiumActivity))
                }
                else {
                    // An empty newPurchases list is treated as a cancelled purchase.
                    binding.loading.visibility = View.GONE

                    Toast.makeText(this@PremiumActivity,
                        R.string.cancelado,
                        Toast.LENGTH_LONG).show()
                }
                "product.details" -> {
                    // An empty details list goes straight to the error snackbar.
                    if (billingClientLifecycle.productDetailsList.isNotEmpty()) {

//                        itens encontrados

                        val skuDetailsList = billingClientLifecycle.productDetailsList
                        val iterator = skuDetailsList.iterator()
                        // For each product, the first plan with the same productId gets its fields
                        // from the first offer's first pricing phase.
                        while (iterator.hasNext()) {
                            val skuDetails = iterator.next()
                            val arrayList = arrayItems

//                            alimentando array

                            for (i in arrayList.indices) {
                                val premiumItem = arrayList[i]

//                                mesmo produto

                                if (premiumItem.productId == skuDetails.productId) {

//                                    alimentando plano

                                    val offerDetails = skuDetails.subscriptionOfferDetails
                                    // Products without subscription offers leave the matching plan
                                    // unfilled, so it is removed in the pruning step below.
                                    if (offerDetails != null) {

//                                        montando modelo

                                        val offer = offerDetails[0]
                                        // Only index 0 is used, so a plan's price is that of its
                                        // first pricing phase, whatever later phases exist.
                                        val pricingPhase = offer.pricingPhases.pricingPhaseList[0]

                                        // informacoes esenciais
                                        premiumItem.productDetails = skuDetails
                                        premiumItem.priceMicros = pricingPhase.priceAmountMicros

                                        // preco formatado
                                        premiumItem.formattedPrice = pricingPhase.formattedPrice
                                        // moeda
                                        premiumItem.currencyCode = pricingPhase.priceCurrencyCode

                                        // token da oferta
                                        premiumItem.offerToken = offer.offerToken

                                        //
                                        itemAdapter.notifyItemChanged(i)
                                        // Stops after the first matching plan; duplicate
                                        // productIds in arrayItems stay unfilled and get removed.
                                        break
                                    }

//                                    fim do alimentando
                                }
                            }

//                            fim do array
                        }

//                        apaga sem alimentar

                        val arrayList = arrayItems
                        // Walks backwards so removeAt does not shift indices still to be visited;
                        // each removal is reported to the adapter at that index.
                        var i = arrayList.size - 1
                        while (i >= 0) {
                            if (arrayList[i].productDetails == null) {
                                arrayList.removeAt(i)
                                itemAdapter.notifyItemRemoved(i)
                            }
                            --i
                        }

                        // If every plan was pruned, the screen cannot offer anything and shows the
                        // error snackbar.
                        if (arrayList.size > 0) {

//                            calcula economia

                            var smallerPlan = arrayList[0]
                            // Defaults to the first plan when none has spanSize 3; if several do,
                            // the last one wins.
                            var highlightedPlan = arrayList[0]

                            for (i in arrayList.indices) {
                                val plan = arrayList[i]

                                // smallerPlan is the plan with the lowest total price, not the
                                // lowest daily price; its currency and daily rate are the baseline
                                // for all plans.
                                if (plan.priceMicros < smallerPlan.priceMicros) {
                                    smallerPlan = plan
                                }

                                if (plan.spanSize == 3) {
                                    highlightedPlan = plan
                                }
                            }

//                            valor formatado por item

                            val format = java.text.NumberFormat.getCurrencyInstance(java.util.Locale.getDefault())

                            // All monthly prices are formatted in the baseline plan's currency
                            // with the device locale.
                            format.currency = java.util.Currency.getInstance(smallerPlan.currencyCode)

//                            alimentando array

                            for (i in 0 until arrayList.size) {
                                val premiumItem = arrayList[i]

                                // Monthly equivalent in currency units: 89_990_000 micros over 90
                                // days gives 89.99 / 3, about 29.997 per month.
                                val number =
                                    premiumItem.priceMicros / 1000000.toFloat() / (premiumItem.days.toFloat() / 30)

                                // 1-day and 7-day plans show their own formatted price per day or
                                // per week; every other length shows the computed monthly price.
                                when (premiumItem.days) {
                                    // dia
                                    1 -> premiumItem.pricePerPeriod = premiumItem.formattedPrice + "/" + getString(R.string.dia)
                                    7 -> premiumItem.pricePerPeriod = premiumItem.formattedPrice + "/" + getString(R.string.semana)
                                    else -> premiumItem.pricePerPeriod = format.format(number) + "/" + getString(R.string.mes)
                                }

                                // Each space in the product description becomes a line break for
                                // display in the plan cell.
                                premiumItem.details = premiumItem
                                    .productDetails!!.description.replace(" ", "\n")
                                premiumItem.price = premiumItem.formattedPrice!!

                                // Integer daily price in micros, truncated.
                                val a = smallerPlan.priceMicros / smallerPlan.days
                                val b = premiumItem.priceMicros / premiumItem.days

                                // Example: baseline 9_990_000 over 7 days gives a = 1_427_142; a
                                // plan of 29_990_000 over 30 days gives b = 999_666, b*100/a
                                // truncates to 70, so "30%". A plan dearer per day than the
                                // baseline gets a negative figure.
                                premiumItem.savings = getString(R.string.economize,
                                    (100 - (b * 100 / a)).toString()) + "%"
                            }

                            // One range notification refreshes every cell after all fields are
                            // set.
                            itemAdapter.notifyItemRangeChanged(0, arrayList.size, null)

//                            informacoes do texto e visibilidade

                            bindPremiumItem(highlightedPlan, true)
                        }

//                        exibe erro

                        else finishOrShowError(true)
                    }

//                    nenhum item, exibe erro

                    else finishOrShowError(true)
                }
                "subscription.purchases" -> {

//                        map que será enviado para o servidor

                    val map = HashMap<String, String>()
                    // Same acknowledge-and-report loop as new purchases, applied to the purchases
                    // returned by queryPurchases("subs").
                    val purchasesList = billingClientLifecycle.subscriptionPurchases
                    val size = purchasesList.size
                    map["c_total"] = size.toString()

//                            varre as compras

                    for (i in 0 until size) {
                        val purchase = purchasesList[i]

//                                ignora compras sem pedido

                        val orderId = purchase.orderId
                        if (orderId != null) {

//                                    reconhece a compra

                            billingClientLifecycle.acknowledgePurchase(purchase)

//                                sku, token

                            map["sku_$i"] = purchase.products[0]
                            map["dt_$i"] = purchase.purchaseTime.toString()
                            map["order_id_$i"] = orderId
                            map["token_$i"] = purchase.purchaseToken
                        }
                    }

//                            id e token do usuario

                    val myId = prefs.getString("user.id", "")
                    // Missing preferences fall back to their default rather than failing.
                    map["meuid"] = myId!!
                    val cheaterId = prefs.getString("token", "")
                    map["token"] = cheaterId!!

                    // Posted even when the list is empty, with c_total set to "0".
                    postRequest("/pontos/massinar", map,
                        PointsResponseListener(this@PremiumActivity))
                }
                "close.dialog" -> finishOrShowError(true)
            } else {
                finishOrShowError(true)
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
