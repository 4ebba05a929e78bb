/*
 * Opens a user's profile when a LinearItemHolder row view is tapped; the code set at construction
 * picks the bound message's sender, receiver or deleted user.
 */
package app.ui.adapter

import android.view.View
import app.model.GroupMessagesItem

// Avatar and deleted-badge taps of LinearItemHolder rows: each code names whose profile opens.
class LinearClickListener(
    private val adapter: FeedAdapter,
    private val holder: LinearItemHolder,
    private val item: GroupMessagesItem,
    private val code: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val context = holder.itemView.context
        when (code) {
            0 -> FeedAdapter.openProfile(context, item.fromId, item.fromName)
            // The receiver's profile opens with an empty name and only the item's receiverId.
            1 -> FeedAdapter.openProfile(context, item.receiverId, "")
            else -> FeedAdapter.openProfile(context, item.deletedId, item.deletedName)
        }
    }
}
