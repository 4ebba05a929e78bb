package recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.ui.activity.RoomActivity;

/**
 * Scroll listener of the room's message list: scrolling up near the top loads the next older page
 * (isLoadingMore holds further loads until the page has arrived; after an empty page it stays
 * set, so loading stops at the start of the history), and reaching the newest row clears the
 * unread counter and hides its button.
 */
public final class ScrollTrackingListener extends RecyclerView.OnScrollListener {
    public final RoomActivity activity;
    public final boolean fromNotification;

    public ScrollTrackingListener(RoomActivity activity, boolean fromNotification) {
        this.activity = activity;
        this.fromNotification = fromNotification;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = activity.layoutManager;
        if (dy < 0 && !activity.isLoadingMore && manager.findFirstVisibleItemPosition() < 5) {
            activity.loadGroupMessages(fromNotification, false);
        }
        if (activity.unreadCount > 0 && manager.findLastVisibleItemPosition() == activity.messages.size() - 1) {
            activity.unreadCount = 0;
            activity.binding.newMessagesButton.animate().alpha(0.0f);
            activity.binding.newMessagesButton.setClickable(false);
        }
    }
}
