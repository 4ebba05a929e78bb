package app.ui.adapter

import android.view.View
import app.model.GroupMessagesItem
import listeners.MessageItemListener

// Row taps of FeedAdapter: 0 play and 1 pause a voice message, 5 is a system row's action
// caption, every other code toggles the row's date.
class MessageSendHandler(
    private val adapter: FeedAdapter,
    private val item: GroupMessagesItem,
    private val code: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (code) {
            0, 1 -> (adapter.listener as MessageItemListener).onVoicePlayClick(item)
            5 -> (adapter.listener as MessageItemListener).onOptionSelected(item.type)
            else -> adapter.toggleExpanded(item)
        }
    }
}
