package app.ui.adapter

import android.view.View
import app.model.GroupMessagesItem
import listeners.MessageItemListener

// Long-press of a FeedAdapter row (one code per row type): hands the message to the screen's menu.
class FeedLongClickListener(
    private val adapter: FeedAdapter,
    private val item: GroupMessagesItem,
    private val code: Int
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        (adapter.listener as MessageItemListener).onItemMenu(item)
        return true
    }
}
