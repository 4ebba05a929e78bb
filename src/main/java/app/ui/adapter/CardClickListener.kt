/*
 * Reads the context from the bound holder's view at click time and calls FeedAdapter.openProfile.
 * Here code 1 opens the sender, and any code other than 1 or 2 opens the deleted user.
 */
package app.ui.adapter

import android.view.View
import app.model.GroupMessagesItem

// Avatar and deleted-badge taps of CardItemHolder rows: each code names whose profile opens.
class CardClickListener(
    private val adapter: FeedAdapter,
    private val holder: CardItemHolder,
    private val item: GroupMessagesItem,
    private val code: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val context = holder.itemView.context
        when (code) {
            1 -> FeedAdapter.openProfile(context, item.fromId, item.fromName)
            // Only the receiver branch passes an empty name instead of a name taken from the item.
            2 -> FeedAdapter.openProfile(context, item.receiverId, "")
            else -> FeedAdapter.openProfile(context, item.deletedId, item.deletedName)
        }
    }
}
