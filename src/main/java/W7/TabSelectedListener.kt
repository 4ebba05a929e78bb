package W7

import com.google.android.material.tabs.TabLayout
import com.mirovan.ui.activity.GameChatActivity

/** The game screen's tabs: the first rates the app in the store, the second opens the ranking. */
class TabSelectedListener(
    @JvmField val activity: GameChatActivity
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        GameChatActivity.onRankingChoice(activity, tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        GameChatActivity.onRankingChoice(activity, tab.position)
    }
}
