/*
 * Shows a paged ranking list for one game group, fetched from the server one page at a time.
 * onCreate reads id, name and points from the intent and titles the toolbar with name. It then
 * hands the same id, prefs and points to the scroll and refresh listeners before loading the first
 * page. loadPage advances page and sets loading before posting, and loading, total and page are
 * public fields that the listeners can reach through the activity they are given.
 */
package com.mirovan.ui.activity

import O7.RankingAdapter
import logging.LogTagFactory
import app.ui.callbacks.PrefsHelper
import navigation.NavigationClickListener as ToolbarBackListener
import R7.ActivityRankingBinding
import net.ellazo.ApiClient
import W7.RankingPageCallback
import W7.RankingRefreshListener
import W7.RankingRequest
import W7.RankingScrollListener
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

class GameRankingActivity : AppCompatActivity() {

    val tag: String = LogTagFactory.create(StringBuilder("GameRankingActivity"))
    lateinit var binding: ActivityRankingBinding
    private val adapter: RankingAdapter by lazy { RankingAdapter() }
    var loading = false
    var total = 0
    /**
     * Starts at 0 and loadPage increments it before sending, so the first request asks for pag 1
     * and the next for 2.
     */
    var page = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRankingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Throws when the intent has no extras; missing keys fall back to id "0", name "0" and
        // points null.
        val extras = intent!!.extras!!
        val id = extras.getString("id", "0")
        val name = extras.getString("name", "0")
        val points = extras.getString("points", null)
        val prefs = getSharedPreferences("com.mirovan.user", MODE_PRIVATE)

        binding.toolbar.title = name
        binding.toolbar.setNavigationOnClickListener(ToolbarBackListener(this, 17))

        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recycler.layoutManager = linearLayoutManager
        binding.recycler.adapter = adapter
        binding.recycler.addOnScrollListener(RankingScrollListener(linearLayoutManager, this, prefs, id, points))
        binding.refresh.setOnRefreshListener(RankingRefreshListener(this, prefs, id, points))
        // Loads the first page; the listeners get the same id, prefs and points, so later pages
        // use the same parameters.
        loadPage(id, prefs, points)
    }

    override fun onDestroy() {
        ApiClient.cancelByTag(tag)
        super.onDestroy()
    }

    // Requests the next ranking page; points is only sent when present
    fun loadPage(gameId: String, prefs: SharedPreferences, points: String?) {
        // Set before the request is enqueued; this method never clears it.
        loading = true
        page++
        val params = HashMap<String, String?>()
        PrefsHelper.putPreference(prefs, "user.id", "", params, "meuid")
        PrefsHelper.putPreference(prefs, "token", "", params, "token")
        params["id"] = gameId
        params["pag"] = page.toString()
        if (points != null) params["points"] = points
        // Each page request is tagged with tag, so onDestroy can cancel any request that is still
        // pending.
        ApiClient.enqueuePostForm(
            tag = tag,
            pathUrl = "/grupos/mgameranking",
            params = params,
            callback = RankingRequest(this, params, RankingPageCallback(this, 1), 21)
        )
    }
}
