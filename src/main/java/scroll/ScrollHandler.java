package scroll;

import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.ui.activity.ChatAdminActivity;

/**
 * Scroll listener of ChatAdminActivity's message list (kind 2): scrolling up near the top loads
 * the older page while no load is running; reaching the last row clears the unread badge.
 */
public final class ScrollHandler extends RecyclerView.OnScrollListener {
    public final ChatAdminActivity activity;
    public final int kind;

    public ScrollHandler(ChatAdminActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ChatAdminActivity chat = this.activity;
        if (dy < 0 && chat.getLayoutManager().findFirstVisibleItemPosition() < 5 && !chat.getInitialLoadDone()) {
            chat.loadConversation(chat.getRemotePhoto(), chat.getRemoteName(), chat.getRemoteId(), false);
        }
        if (chat.getLayoutManager().findLastVisibleItemPosition() == chat.getMessages().size() - 1) {
            chat.dismissNotification(chat.getRemoteId());
        }
    }
}
