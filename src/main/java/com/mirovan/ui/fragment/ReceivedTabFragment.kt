/*
 * Shows one of four paged lists, chosen by title, that reload on pull or when the
 * "refresh.messages" flag is set. onCreateView binds a progress indicator, recycler and refresh
 * layout. onViewCreated attaches a linear list, an infinite scroll listener and the lazily built
 * adapter, plus a resume observer that starts the first fetch or a reload. fetchMessages builds
 * the form params, picks the endpoint by title and passes the reply to ReceivedResponseHandler
 * through JsonResponseHandler2. clearBadgeCount zeroes a stored counter for the first two tabs.
 */
package com.mirovan.ui.fragment

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import logging.LogTagFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.mirovan.ui.activity.ReceivedAdminActivity
import j0.FragmentBinding
import app.ui.adapter.MixedItemAdapter
import app.model.MessagesItem
import androidx.viewbinding.ViewBindings as ViewFinder
import net.ellazo.ApiClient
import app.ui.callbacks.InfiniteScrollListener
import app.ui.callbacks.JsonResponseHandler2
import app.ui.callbacks.PrefsHelper
import app.ui.callbacks.MultiCallback2
import app.dorvelio.ReceivedLazyProvider
import app.dorvelio.ReceivedResponseHandler

class ReceivedTabFragment : Fragment() {
    /**
     * Null outside the view's lifetime: set in onCreateView and cleared in onDestroyView, so every
     * binding!! must run while the view exists.
     */
    var binding: FragmentBinding? = null
    /**
     * Tag attached to each request fetchMessages enqueues, so onDestroyView can cancel them
     * together.
     */
    val requestTag: String = LogTagFactory.create(StringBuilder("ReceivedTabFragment"))
    val adapter by lazy { ReceivedLazyProvider(this, 0).invoke() as MixedItemAdapter }
    /**
     * The resume observer passes indices into this list to notifyItemChanged as adapter positions.
     */
    val items = ArrayList<MessagesItem>()
    val listContainer = arrayListOf<Any>()

    var isLoading = false
    var isFirstLoad = true
    var needsRefresh = false
    @JvmField var refreshRequested = false
    @JvmField var unreadCount = 0
    /**
     * Last page requested; fetchMessages increments it first, so resetting it to 0 makes the next
     * request ask for page 1.
     */
    var pageIndex: Int = 0
    /**
     * Selects the tab: 0 to 3 index the endpoint array in fetchMessages, and clearBadgeCount acts
     * only on 0 and 1.
     */
    var title: Int = 0
    var shouldCheckPremium: Boolean = true
    var isEndReached: Boolean = false
    var itemCount: Int = 0

    val prefs by lazy { ReceivedLazyProvider(this, 1).invoke() as SharedPreferences }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131492951, container, false)
        // id of the view being looked up, reported if it is missing
        var missingId = 2131296790
        val indicator = ViewFinder.findChildViewById<CircularProgressIndicator>(view, 2131296790)
        if (indicator != null) {
            missingId = 2131296812
            val recycler = ViewFinder.findChildViewById<RecyclerView>(view, 2131296812)
            if (recycler != null) {
                missingId = 2131296902
                val refresh = ViewFinder.findChildViewById<SwipeRefreshLayout>(view, 2131296902)
                if (refresh != null) {
                    val rootView = view as ConstraintLayout
                    binding = FragmentBinding(rootView, indicator, recycler, refresh, 7)
                    return rootView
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
        needsRefresh = true
        // Cancelling by requestTag drops pending page requests once the view is gone.
        ApiClient.cancelByTag(requestTag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val layoutManager = LinearLayoutManager(requireContext())

        (binding!!.second as RecyclerView).apply {
            setLayoutManager(layoutManager)
            addOnScrollListener(
                InfiniteScrollListener(layoutManager, this@ReceivedTabFragment, 13)
            )
            setAdapter(this@ReceivedTabFragment.adapter)
        }

        (binding!!.third as SwipeRefreshLayout).setOnRefreshListener(MultiCallback2(this@ReceivedTabFragment, 8))

        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                val prefs = prefs
                val userId = prefs.getString("user.id", "")!!
                // With no stored user id, resuming does nothing.
                if (!userId.none()) {
                    // isFirstLoad is cleared before branching, so only the first resume with a
                    // user id takes this path.
                    val wasFirstLoad = isFirstLoad
                    isFirstLoad = false
                    if (wasFirstLoad) {
                        // The first fetch already loads fresh data, so a pending refresh flag is
                        // only cleared.
                        if (prefs.getBoolean("refresh.messages", false)) {
                            // resetando o refresh
                            prefs.edit {
                                putBoolean("refresh.messages", false)
                            }
                        }
                        // primeira requisição
                        fetchMessages(true)
                        return
                    }


                    // Later resumes reload only when refresh.messages is true; clearing the flag
                    // first makes the reload happen once.
                    val shouldRefresh = prefs.getBoolean("refresh.messages", false)
                    if (shouldRefresh) {
                        // resetando o refresh
                        prefs.edit {
                            putBoolean("refresh.messages", false)
                        }
                        pageIndex = 0
                        (binding!!.first as CircularProgressIndicator).setVisibility(View.VISIBLE)
                        fetchMessages(true)
                    }
                    else if (shouldCheckPremium && prefs.getBoolean("signed", false)) {
                        shouldCheckPremium = false
                        for (i in items.indices) {
                            val current = items[i]
                            if (current.type == -10) {
                                current.type = 1
                                adapter.notifyItemChanged(i)
                            }
                        }
                    }
                }
            }
        })
    }

    fun clearBadgeCount() {
        // Only tabs 0 and 1 have a stored counter, and it is written only when above zero, so a
        // counter already at zero causes no write.
        when (title) {
            0 -> {
                val messages = prefs.getInt("messages", 0)
                if (messages > 0) {
                    prefs.edit {
                        putInt("messages", 0)
                    }
                }
            }

            1 -> {
                val visits = prefs.getInt("visits", 0)
                if (visits > 0) {
                    prefs.edit {
                        putInt("visits", 0)
                    }
                }
            }

            else -> {}
        }
    }

    fun fetchMessages(resetRequired: Boolean) {
        isLoading = true
        // Incremented before params are built, so the first call after a reset sends pag=1.
        pageIndex++
        val params = HashMap<String, String>()
        params["id_face"] = prefs.getString("user.id", "")!!
        PrefsHelper.putPreference(prefs, "user.id", "", params, "meuid")
        params["token"] = prefs.getString("token", "")!!
        params["pag"] = pageIndex.toString()
        // admin is sent only when the host is ReceivedAdminActivity, and premium only when that
        // activity's premium is also true.
        if (activity is ReceivedAdminActivity) {
            params["admin"] = "1"
            if ((activity as ReceivedAdminActivity).premium) {
                params["premium"] = "1"
            }
        }
        params["firetoken"] = prefs.getString("message.token", "")!!
        params["new_hidden"] = "1"

        val endpoints = arrayOf(
            "/mensagens/mindex2",
            "/visitas/mindex",
            "/favoritos/mindex",
            "/mensagens/menviadas"
        )
        val tab = title
        // title picks the path, e.g. 1 sends to /visitas/mindex; a value outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        val path = endpoints[tab]
        // The handler receives the tab and resetRequired, and JsonResponseHandler2 also gets the
        // path and params; the tag lets onDestroyView cancel the request.
        val callback = ReceivedResponseHandler(
            this,
            tab,
            resetRequired
        )
        ApiClient.enqueuePostForm(
            requestTag,
            path,
            params,
            JsonResponseHandler2(this, path, params, callback, 21)
        )
    }
}
