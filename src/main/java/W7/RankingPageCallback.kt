package W7

import com.mirovan.ui.activity.GameRankingActivity
import org.json.JSONObject

/**
 * A ranking page arrived (kind 1): its rows are appended, `total` counts the rows shown, and the
 * screen may ask for the next page once a page came back non-empty.
 */
class RankingPageCallback(
    @JvmField val activity: GameRankingActivity,
    @JvmField val kind: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        val rows = (result as JSONObject).optJSONArray("itens")
        activity.binding.refresh.isRefreshing = false
        if (rows == null || rows.length() == 0) return
        val adapter = activity.binding.recycler.adapter as O7.RankingAdapter
        val start = adapter.items.size
        for (i in 0 until rows.length()) {
            adapter.items.add(rows.getJSONObject(i))
        }
        activity.total = adapter.items.size
        adapter.notifyItemRangeInserted(start, rows.length())
        // Only a non-empty page lets scrolling ask for the next one.
        activity.loading = false
    }
}
