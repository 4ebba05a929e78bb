/*
 * Loads older messages on upward scrolls near the top while not already loading, and clears the
 * notification once the newest message is visible.
 */
package com.mirovan.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ChatScrollListener(
    private val manager: LinearLayoutManager,
    private val activity: ChatActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Scrolling up near the top loads older messages
        if (dy < 0 && manager.findFirstVisibleItemPosition() < 5 && !activity.loading) {
            activity.loadMessages(false, false)
        }
        // A last visible position of size minus one means the newest message is on screen.
        if (manager.findLastVisibleItemPosition() == activity.messages.size - 1) {
            activity.clearNotification()
        }
    }
}
