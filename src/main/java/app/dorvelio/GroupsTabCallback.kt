/*
 * Handles JSON replies for GroupsTabFragment, choosing behaviour by kind. Kind 0 processes a page
 * of the group list: on page 1 it clears items, tabs 0 and 1 then append one row per "itens"
 * entry, and other tabs append a single fixed entry. Any other kind shows a toast chosen by
 * whether "id_grupo" is null, then marks the GroupsActivity as ready and moves its pager to page
 * 0. GroupsTabFragment at position 0 checks that ready flag on resume to reload from page 1, so
 * the two classes coordinate through that shared state.
 */
package app.dorvelio

import android.view.View
import android.view.ViewStub
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirovan.ui.activity.GroupsActivity
import app.model.GroupsItem
import org.json.JSONObject

class GroupsTabCallback(
    val tab: GroupsTabFragment,
    val kind: Int,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val response = value as JSONObject
                try {
                    val items = tab.items
                    // previousSize is where new rows start. After a page-1 clear it is reset to 0.
                    // Example: with 20 rows shown and page 1 reloaded, rows 0 to 19 are announced
                    // as removed and the new rows are inserted from index 0.
                    var previousSize = items.size
                    // loadNextPage increments page before sending, so the first page arrives with
                    // page equal to 1.
                    if (tab.page < 2) {
                        items.clear()
                        tab.adapter.notifyItemRangeRemoved(0, previousSize)
                        previousSize = 0
                    }
                    // Only the first two tabs list groups; the others show a single entry
                    if (tab.position < 2) {
                        val array = response.getJSONArray("itens")
                        val count = array.length()
                        if (count > 0) {
                            // Each group is marked as owned when its "uid" matches the stored
                            // "user.id".
                            val currentUserId = tab.getPreferences().getString("user.id", "")!!
                            for (i in 0 until count) {
                                val obj = array.getJSONObject(i)
                                items.add(
                                    GroupsItem(
                                        1,
                                        obj.getString("id"),
                                        obj.getString("name"),
                                        obj.getString("info"),
                                        obj.getString("ct_pc2"),
                                        true,
                                        obj.getString("capa"),
                                        0,
                                        obj.getString("uid").toString() == currentUserId
                                    )
                                )
                            }
                            // Example: with 20 rows already shown and 15 new entries, this
                            // announces 15 insertions starting at index 20.
                            tab.adapter.notifyItemRangeInserted(previousSize, count)
                            (tab.binding!!.stub as ViewStub).visibility = View.GONE
                            (tab.binding!!.refresh as SwipeRefreshLayout).visibility = View.VISIBLE
                        } else if (tab.page == 1) {
                            // A ViewStub can be inflated only once, so the inflated view is kept
                            // in emptyStateView and later empty first pages just toggle
                            // visibility.
                            if (tab.emptyStateView == null) {
                                tab.emptyStateView = (tab.binding!!.stub as ViewStub).inflate()
                            }
                            (tab.binding!!.refresh as SwipeRefreshLayout).visibility = View.GONE
                            (tab.binding!!.stub as ViewStub).visibility = View.VISIBLE
                        }
                        // loadNextPage sets endReached to true when a request starts. A full page
                        // of 20 sets it back to false, while a shorter page (including an empty
                        // one) leaves it true.
                        tab.endReached = count < 20
                    } else {
                        // Set true only when "pay_group" is present and not JSON null.
                        tab.hasPayGroup = !response.isNull("pay_group")
                        items.add(
                            GroupsItem(
                                2,
                                null,
                                "",
                                "",
                                tab.getString(2131952155),
                                false,
                                tab.getString(2131952156),
                                1,
                                false
                            )
                        )
                        // Because page 1 cleared the list above, this single entry lands at index
                        // 0.
                        tab.adapter.notifyItemInserted(0)
                        (tab.binding!!.refresh as SwipeRefreshLayout).visibility = View.VISIBLE
                    }
                    (tab.binding!!.progress as RelativeLayout).visibility = View.GONE
                    (tab.binding!!.refresh as SwipeRefreshLayout).isRefreshing = false
                } catch (e: Exception) {
                    // Any failure is reported; the rows so far are announced and the spinners stopped.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    tab.adapter.notifyDataSetChanged()
                    // Uses a null-safe call because the failure may have come from a null binding
                    // once the view is destroyed.
                    tab.binding?.let {
                        (it.progress as RelativeLayout).visibility = View.GONE
                        (it.refresh as SwipeRefreshLayout).isRefreshing = false
                    }
                }
            }

            else -> {
                val response = value as JSONObject
                try {
                    // Neither branch of this kind touches the list; only the toast text depends on
                    // "id_grupo".
                    Toast.makeText(
                        tab.requireContext(),
                        if (response.isNull("id_grupo")) 2131951942 else 2131951925,
                        Toast.LENGTH_LONG
                    ).show()
                    (tab.binding!!.progress as RelativeLayout).visibility = View.GONE
                    val activity = tab.activity
                    // Setting ready and returning to page 0 makes tab 0 reset its page to 0 and
                    // reload on its next resume.
                    if (activity is GroupsActivity) {
                        activity.ready = true
                        (activity.binding.viewPager as ViewPager2).setCurrentItem(0)
                    }
                } catch (e: Exception) {
                    // Failures here are only recorded, so the progress overlay may remain visible.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }
}
