/*
 * Resets the ranking screen's paging state and its list, then asks for the first page again.
 */
package W7

import android.annotation.SuppressLint
import android.content.SharedPreferences
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mirovan.ui.activity.GameRankingActivity

/** Pull to refresh: the ranking starts over from its first page. */
class RankingRefreshListener(
    @JvmField val activity: GameRankingActivity,
    @JvmField val prefs: SharedPreferences,
    @JvmField val gameId: String,
    @JvmField val points: String?
) : SwipeRefreshLayout.OnRefreshListener {

    @SuppressLint("NotifyDataSetChanged")
    override fun onRefresh() {
        // Page and count go back to 0 before the list is emptied and reloaded, so the next page's
        // rows are added from row 0 and the count restarts with them.
        activity.page = 0
        activity.total = 0
        val adapter = activity.binding.recycler.adapter as O7.RankingAdapter
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        activity.loadPage(gameId, prefs, points)
    }
}
