/*
 * Starts the next load for four list screens from one scroll listener, with the type fixed at
 * construction deciding how each Object field is cast. Types 0 and 1 read layoutManager as a
 * GridLayoutManager and activity as FollowersActivity or FriendsActivity, and query more data near
 * the bottom. Type 2 and the default swap roles, reading layoutManager as the activity and
 * activity as a LinearLayoutManager. Types 0 and 1 set isLoading to true before queryData, so
 * further scroll events do nothing until FollowersResponseHandler or FriendsResponseHandler sets
 * it again.
 */
package app.ui.callbacks;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.ui.activity.FollowersActivity;
import com.mirovan.ui.activity.FriendsActivity;
import com.mirovan.ui.activity.RoomActivity;
import com.mirovan.ui.activity.RoomDeletedMessagesActivity;

import java.util.ArrayList;

import app.ui.adapter.MixedAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollPaginationListener extends RecyclerView.OnScrollListener {
    public final Object activity;
    public final Object key;
    public final Object layoutManager;
    public final Object preferences;
    public final int type;

    public ScrollPaginationListener(Object layoutManager, Object activity, Object preferences, Object key, int i) {
        this.type = i;
        this.layoutManager = layoutManager;
        this.activity = activity;
        this.preferences = preferences;
        this.key = key;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // The value named firstVisibleIndex is getChildCount(), the number of laid-out
                // child views, not a position.
                GridLayoutManager gridLayoutManager = (GridLayoutManager) this.layoutManager;
                int firstVisibleIndex = gridLayoutManager.getChildCount();
                int totalItems = gridLayoutManager.getItemCount();
                int lastVisibleIndex = gridLayoutManager.findLastVisibleItemPosition();
                FollowersActivity followersActivity = (FollowersActivity) this.activity;
                // Take 20 items, 8 child views and last visible 17: 17 >= 17 and 8 + 17 + 1 = 26
                // >= 20, so a load starts. With no items the last position is -1, and both tests
                // still pass (-1 >= -3, 0 + -1 + 1 >= 0).
                if (!followersActivity.isLoading && lastVisibleIndex >= totalItems - 3 && firstVisibleIndex + lastVisibleIndex + 1 >= totalItems) {
                    // Set before the query so scroll events arriving while it runs start no second
                    // query.
                    followersActivity.isLoading = true;
                    SharedPreferences sharedPreferences = (SharedPreferences) this.preferences;
                    Intrinsics.checkNotNull(sharedPreferences);
                    followersActivity.queryData(sharedPreferences, (String) this.key);
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                GridLayoutManager gridLayoutManager2 = (GridLayoutManager) this.layoutManager;
                int firstVisibleIndex2 = gridLayoutManager2.getChildCount();
                int totalItems2 = gridLayoutManager2.getItemCount();
                int lastVisibleIndex2 = gridLayoutManager2.findLastVisibleItemPosition();
                FriendsActivity friendsActivity = (FriendsActivity) this.activity;
                if (!friendsActivity.isLoading && lastVisibleIndex2 >= totalItems2 - 3 && firstVisibleIndex2 + lastVisibleIndex2 + 1 >= totalItems2) {
                    friendsActivity.isLoading = true;
                    SharedPreferences sharedPreferences2 = (SharedPreferences) this.preferences;
                    Intrinsics.checkNotNull(sharedPreferences2);
                    friendsActivity.queryData(sharedPreferences2, (String) this.key);
                    return;
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // For type 2, layoutManager holds RoomActivity, activity the LinearLayoutManager,
                // preferences the list and key its MixedAdapter.
                RoomActivity roomActivity = (RoomActivity) this.layoutManager;
                // Loads when the last visible position exceeds size minus 3: with 20 items, at 18
                // or more; initialLoad is not changed here.
                if (roomActivity.initialLoad && ((LinearLayoutManager) this.activity).findLastVisibleItemPosition() > ((ArrayList) this.preferences).size() - 3) {
                    roomActivity.loadReceivers((MixedAdapter) this.key, (ArrayList) this.preferences);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // For the default type, layoutManager holds RoomDeletedMessagesActivity and
                // activity the LinearLayoutManager.
                RoomDeletedMessagesActivity roomDeletedMessagesActivity = (RoomDeletedMessagesActivity) this.layoutManager;
                // Fetches only on upward scrolls (dy below 0), while loading holds and the first
                // visible position is under 5.
                if (roomDeletedMessagesActivity.loading && dy < 0 && ((LinearLayoutManager) this.activity).findFirstVisibleItemPosition() < 5) {
                    SharedPreferences sharedPreferences3 = (SharedPreferences) this.preferences;
                    Intrinsics.checkNotNull(sharedPreferences3);
                    roomDeletedMessagesActivity.fetchDeletedMessages(sharedPreferences3, (String) this.key, false);
                    return;
                }
                return;
        }
    }
}
