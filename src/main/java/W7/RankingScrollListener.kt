package W7

import android.content.SharedPreferences
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirovan.ui.activity.GameRankingActivity

/** Scrolling down to the last rows asks for the next ranking page, one page at a time. */
class RankingScrollListener(
    @JvmField val manager: LinearLayoutManager,
    @JvmField val activity: GameRankingActivity,
    @JvmField val prefs: SharedPreferences,
    @JvmField val gameId: String,
    @JvmField val points: String?
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && !activity.loading && manager.findLastVisibleItemPosition() >= activity.total - 2) {
            activity.loadPage(gameId, prefs, points)
        }
    }
}
