/*
 * Lists nearby people in a two-column grid that loads page by page from "/pessoasperto/mindex" and
 * mixes in ad items. onCreateView binds a view stub, progress indicator, recycler and refresh
 * layout. onViewCreated wires the grid, an infinite scroll listener and pull-to-refresh, all of
 * which end in fetchPeople. A resume observer starts the first request, reloads from page 1 when
 * "refresh.people" is set, and otherwise may drop type 98 items. maybeLoadAd and
 * replaceAdPlaceholders turn type 97 placeholders into type 99 items, and onDestroyView cancels
 * tagged requests and destroys native ads.
 */
package com.mirovan.ui.fragment

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import logging.LogTagFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.mirovan.network.MirovanApp
import app.ui.adapter.PeopleNearbyAdapter
import app.model.PeopleNearbyItem
import n6.ViewBindingHolder
import androidx.viewbinding.ViewBindings as ViewFinder
import net.ellazo.ApiClient
import app.ui.callbacks.InfiniteScrollListener
import app.ui.callbacks.PrefsHelper
import app.dorvelio.MenuActionHandler
import app.dorvelio.MessageSendHandler
import app.dorvelio.PeopleNearbyTabCallback
import app.dorvelio.TabMenuListener
import app.dorvelio.SpanSizeLookup
import java.util.UUID

class PeopleNearbyTabFragment : Fragment() {
    /**
     * Null outside the view's lifetime: set in onCreateView and cleared in onDestroyView, so every
     * binding!! below must run while the view exists.
     */
    var binding: ViewBindingHolder? = null
    /**
     * Tag attached to each request fetchPeople enqueues, so onDestroyView can cancel them all at
     * once.
     */
    val requestTag: String = LogTagFactory.create(StringBuilder("PeopleNearbyTabFragment"))
    /**
     * Each lazy value is built on first read by MessageSendHandler with its own index and then
     * cast; a wrong type throws at that first read.
     */
    val prefs by lazy { MessageSendHandler(this, 0).invoke() as SharedPreferences }
    val adLoader by lazy { MessageSendHandler(this, 1).invoke() as AdLoader }
    val firstNames by lazy { MessageSendHandler(this, 2).invoke() as List<String> }
    val lastNames by lazy { MessageSendHandler(this, 3).invoke() as List<String> }
    val cities by lazy { MessageSendHandler(this, 4).invoke() as List<String> }

    var isDestroyed: Boolean = false

    var isLoading = false
    var isFirstLoad = true
    /**
     * Last page requested; fetchPeople increments it before sending, so resetting it to 0 makes
     * the next request ask for page 1.
     */
    var currentPageIndex: Int = 0
    var cachedCustomTemplateAdId: String? = null
    var adInterval: Int = 4
    var adCounter: Int = 0
    var stubView: View? = null

    var fromNotification: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131492948, container, false)
        // id of the view being looked up, reported if it is missing
        var missingId = 2131296494
        val stub = ViewFinder.findChildViewById<ViewStub>(view, 2131296494)
        if (stub != null) {
            missingId = 2131296790
            val indicator = ViewFinder.findChildViewById<CircularProgressIndicator>(view, 2131296790)
            if (indicator != null) {
                missingId = 2131296812
                val recycler = ViewFinder.findChildViewById<RecyclerView>(view, 2131296812)
                if (recycler != null) {
                    missingId = 2131296902
                    val refresh = ViewFinder.findChildViewById<SwipeRefreshLayout>(view, 2131296902)
                    if (refresh != null) {
                        val rootView = view as ConstraintLayout
                        binding = ViewBindingHolder(rootView, stub, indicator, recycler, refresh)
                        return rootView
                    }
                }
            }
        }
        // Reached only when a lookup failed; missingId holds the id of the first view that was not
        // found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        isDestroyed = true
        // Cancelling by requestTag stops pending page requests for this fragment, and destroyAds
        // releases the native ads still held in the adapter's list.
        ApiClient.cancelByTag(requestTag)
        destroyAds()
    }

    /**
     * Created in onViewCreated; destroyAds and the resume observer read it afterwards.
     */
    lateinit var adapter: PeopleNearbyAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tying the menu provider to viewLifecycleOwner removes it when the view is destroyed.
        requireActivity().addMenuProvider(
            TabMenuListener(1, this),
            viewLifecycleOwner
        )

        val onItemActionExhibit = PeopleNearbyTabCallback(this, 1)
        this.adapter = PeopleNearbyAdapter(onItemActionExhibit)

        // Two columns per row; the custom span lookup sets how many of them each item takes.
        val layoutManager = GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = SpanSizeLookup(1, this@PeopleNearbyTabFragment)
        }

        binding!!.recycler.apply {
            setLayoutManager(layoutManager)
            addOnScrollListener(
                InfiniteScrollListener(layoutManager, this@PeopleNearbyTabFragment, 12)
            )
            setAdapter(this@PeopleNearbyTabFragment.adapter)
        }

        // Pull-to-refresh sets the page to 0, so fetchPeople, which increments first, asks for
        // page 1.
        binding!!.refresh.setOnRefreshListener { currentPageIndex = 0; fetchPeople() }

        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                val prefs = prefs
                val userId = prefs.getString("user.id", "")!!
                // With no stored user id, resuming does nothing.
                if (!userId.none()) {
                    // isFirstLoad is cleared before branching, so only the first resume with a
                    // user id takes this path.
                    val isFirst = isFirstLoad
                    isFirstLoad = false
                    if (isFirst) {
                        // The first load already fetches fresh data, so a pending refresh flag is
                        // cleared instead of causing a second fetch.
                        if (prefs.getBoolean("refresh.people", false)) {
                            // resetando o refresh
                            prefs.edit {
                                putBoolean("refresh.people", false)
                            }
                        }
                        // primeira requisição
                        fetchPeople()
                        return
                    }


                    // Later resumes reload only when refresh.people is true; the flag is cleared
                    // first so the reload happens once.
                    val refresh = prefs.getBoolean("refresh.people", false)
                    if (refresh) {
                        // resetando o refresh
                        prefs.edit {
                            putBoolean("refresh.people", false)
                        }
                        currentPageIndex = 0
                        // Making a ViewStub visible inflates its layout the first time.
                        binding!!.stub.setVisibility(View.VISIBLE)
                        fetchPeople()
                    }
                    else if (fromNotification && prefs.getBoolean("signed", false)) {
                        fromNotification = false
                        val list = adapter.currentList.toMutableList()
                        var anyRemoved = false
                        // Walking backwards keeps removeAt from shifting items not yet visited,
                        // e.g. removing index 3 leaves indices 0 to 2 in place.
                        for (i in list.indices.reversed()) {
                            val current = list[i]
                            if (current.type == 98) {
                                // Each removed item's native ad is destroyed before the item
                                // leaves the list.
                                current.nativeAd?.destroy()
                                list.removeAt(i)
                                anyRemoved = true
                            }
                        }
                        // The edited copy is submitted only when something was removed.
                        if (anyRemoved) {
                            adapter.submitList(list)
                        }
                    }
                }
            }
        })
    }

    fun replaceAdPlaceholders() {
        // Without a cached template id, placeholders stay as they are.
        val adId = cachedCustomTemplateAdId ?: return
        val currentList = adapter.currentList.toMutableList()
        var replaced = false
        for (i in currentList.indices) {
            val current = currentList[i]
            // Each type 97 placeholder becomes a type 99 item with a fresh UUID key. It keeps the
            // placeholder's type text, background, id, photos, verified flag and icon description,
            // and takes a random first name, last name and city plus the cached id, with no native
            // ad. random() throws on an empty list, so all three lists must be non-empty.
            if (current.type == 97) {
                val newAd = PeopleNearbyItem(UUID.randomUUID().toString(), 99, current.typeText, current.bgType, current.id,
                    firstNames.random(), lastNames.random(), cities.random(), adId, current.photos, current.verified, current.iconDescription, null)
                currentList[i] = newAd
                replaced = true
            }
        }
        if (replaced) {
            adapter.submitList(currentList)
        }
    }
    /**
     * Destroys every native ad in the current list but leaves the items in place.
     */
    fun destroyAds() {
        val list = adapter.currentList
        for (i in list) {
            val nativeAd = i.nativeAd
            nativeAd?.destroy()
        }
    }

    fun maybeLoadAd(items: ArrayList<PeopleNearbyItem>) {
        // Reads the application's started flag; any exception, such as no attached activity or an
        // application that is not MirovanApp, is recorded and counts as false.
        val needsAd = try {
            (requireActivity().application as MirovanApp).started.get()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            false
        }
        // When started is true, an ad is requested only if this page has a type 97 placeholder and
        // the loader is idle, so a load in progress is not restarted. When it is false,
        // placeholders are replaced straight from the cached id.
        if (needsAd) {
            val hasAdPlaceholder = items.any { it.type == 97 }
            if (!hasAdPlaceholder) return
            if (!adLoader.isLoading) {
                adLoader.loadAd(AdRequest.Builder().build())
            }
            return
        }
        replaceAdPlaceholders()
    }

    fun fetchPeople() {
        isLoading = true
        // Incremented before params are built, so the first call after a reset sends pag=1.
        currentPageIndex++
        val params = HashMap<String, String>()
        params["meuid"] = prefs.getString("user.id", "")!!
        PrefsHelper.putPreference(prefs, "token", "", params, "token")
        params["pag"] = currentPageIndex.toString()
        params["firetoken"] = prefs.getString("message.token", "")!!

        val onFailure = PeopleNearbyTabCallback(this, 0)
        // The response goes to MenuActionHandler together with the params and the failure
        // callback; the tag lets onDestroyView cancel the request.
        ApiClient.enqueuePostForm(
            requestTag,
            "/pessoasperto/mindex",
            params,
            MenuActionHandler(this, params, onFailure, 1)
        )
    }
}
