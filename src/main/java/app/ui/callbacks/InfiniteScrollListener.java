/*
 * Watches RecyclerView scroll events and, depending on selector, asks one of fourteen screens for
 * more data. Each selector fixes the type target must have. For selectors 2, 11 and 12 the layout
 * manager must also be a GridLayoutManager; a mismatch throws ClassCastException on the first
 * scroll. Most selectors read the child count, item count and last visible position. When the
 * target's flag is clear and the end is within three rows, they set that flag before calling the
 * target's load method, so later scroll events do not repeat the request.
 */
package app.ui.callbacks;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dorvelio.BlockedGroupTabFragment;
import app.dorvelio.GroupsTabFragment;
import app.dorvelio.DorveLioTabFragment;

import com.mirovan.ui.activity.AlertsSentActivity;
import com.mirovan.ui.activity.BlockAdminActivity;
import com.mirovan.ui.activity.BlockedUsersActivity;
import com.mirovan.ui.activity.DenouncesActivity;
import com.mirovan.ui.activity.ExtractActivity;
import com.mirovan.ui.activity.FriendsRequestsActivity;
import com.mirovan.ui.activity.GroupsRequestsActivity;
import com.mirovan.ui.activity.TopOnlineActivity;
import com.mirovan.ui.activity.TotalBlockActivity;
import com.mirovan.ui.fragment.PeopleNearbyTabFragment;
import com.mirovan.ui.fragment.ReceivedTabFragment;

/**
 * Requests the next page of the target screen once the list is scrolled near its end.
 */
public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Mapping of selector to target: 0 AlertsSentActivity, 1 BlockAdminActivity, 2
     * BlockedUsersActivity, 3 DenouncesActivity, 4 ExtractActivity, 5 FriendsRequestsActivity, 6
     * GroupsRequestsActivity, 7 TopOnlineActivity, 8 TotalBlockActivity, 9
     * BlockedGroupTabFragment, 10 GroupsTabFragment, 11 DorveLioTabFragment, 12
     * PeopleNearbyTabFragment, and any other value ReceivedTabFragment.
     */
    public final int selector;
    /**
     * This must be the same manager the list uses; otherwise the counts and positions read here
     * describe a different list.
     */
    public final LinearLayoutManager layoutManager;
    /**
     * Typed as Object and cast on each scroll, so the listener holds the screen for as long as the
     * RecyclerView keeps it.
     */
    public final Object target;

    public InfiniteScrollListener(LinearLayoutManager layoutManager, Object target, int selector) {
        this.selector = selector;
        this.layoutManager = layoutManager;
        this.target = target;
    }

    /**
     * Same as the other constructor, with target typed as AppCompatActivity and passed first.
     */
    public InfiniteScrollListener(androidx.appcompat.app.AppCompatActivity target, LinearLayoutManager layoutManager, int selector) {
        this.selector = selector;
        this.target = target;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Fires on every scroll step, so each branch must be cheap, and the flag set below is the
        // only guard against repeated requests.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Object target = this.target;
        int total;
        int visible;
        LinearLayoutManager manager;
        int first;
        switch (this.selector) {
            case 0:
                // Despite its name, first holds the number of attached child views, not a
                // position.
                manager = this.layoutManager;
                first = manager.getChildCount();
                total = manager.getItemCount();
                visible = manager.findLastVisibleItemPosition();
                AlertsSentActivity alertsSent = (AlertsSentActivity) target;
                // Example: with 20 items, 8 children and last visible position 17, we have 17 >=
                // 17 and 8 + 17 + 1 = 26 >= 20, so a load starts. At position 15 it does not. An
                // empty list also passes both tests: total 0, position -1, and 0 - 1 + 1 = 0 >= 0.
                if (!alertsSent.loading && visible >= total - 3 && first + visible + 1 >= total) {
                    // The flag is set before the call, and the activity's response handler decides
                    // whether to clear it.
                    alertsSent.loading = true;
                    alertsSent.loadAlerts();
                }
                break;
            case 1:
                manager = this.layoutManager;
                first = manager.getChildCount();
                total = manager.getItemCount();
                visible = manager.findLastVisibleItemPosition();
                BlockAdminActivity blockAdmin = (BlockAdminActivity) target;
                if (!blockAdmin.loading && visible >= total - 3 && first + visible + 1 >= total) {
                    blockAdmin.loading = true;
                    blockAdmin.loadPage(false);
                }
                break;
            case 2:
                // Selectors 2, 11 and 12 cast to GridLayoutManager, so these screens must pass a
                // grid manager.
                GridLayoutManager blockedGrid = (GridLayoutManager) this.layoutManager;
                first = blockedGrid.getChildCount();
                total = blockedGrid.getItemCount();
                visible = blockedGrid.findLastVisibleItemPosition();
                BlockedUsersActivity blockedUsers = (BlockedUsersActivity) target;
                if (!blockedUsers.loading && visible >= total - 3 && first + visible + 1 >= total) {
                    blockedUsers.loading = true;
                    blockedUsers.loadPage();
                }
                break;
            case 3:
                DenouncesActivity denounces = (DenouncesActivity) target;
                // Selectors 3 and 4 work the other way round. They call only while the target's
                // flag is true, they measure against the size of the target's items list instead
                // of the adapter count, and they never set the flag themselves.
                if (denounces.loading && this.layoutManager.findLastVisibleItemPosition() > denounces.items.size() - 3) {
                    denounces.fetchPage(false);
                }
                break;
            case 4:
                ExtractActivity extract = (ExtractActivity) target;
                // Example: with 30 items, scrolling past position 27 calls loadExtract(false,
                // false), but only while isLoading is true.
                if (extract.isLoading && this.layoutManager.findLastVisibleItemPosition() > extract.items.size() - 3) {
                    extract.loadExtract(false, false);
                }
                break;
            case 5:
                manager = this.layoutManager;
                first = manager.getChildCount();
                total = manager.getItemCount();
                visible = manager.findLastVisibleItemPosition();
                FriendsRequestsActivity friendsRequests = (FriendsRequestsActivity) target;
                if (!friendsRequests.loading && visible >= total - 3 && first + visible + 1 >= total) {
                    friendsRequests.loading = true;
                    friendsRequests.loadRequests();
                }
                break;
            case 6:
                manager = this.layoutManager;
                first = manager.getChildCount();
                total = manager.getItemCount();
                visible = manager.findLastVisibleItemPosition();
                GroupsRequestsActivity groupsRequests = (GroupsRequestsActivity) target;
                if (!groupsRequests.loading && visible >= total - 3 && first + visible + 1 >= total) {
                    groupsRequests.loading = true;
                    groupsRequests.loadRequests();
                }
                break;
            case 7:
                manager = this.layoutManager;
                first = manager.getChildCount();
                total = manager.getItemCount();
                visible = manager.findLastVisibleItemPosition();
                TopOnlineActivity topOnline = (TopOnlineActivity) target;
                if (!topOnline.isLoading && visible >= total - 3 && first + visible + 1 >= total) {
                    topOnline.isLoading = true;
                    topOnline.loadNextPage();
                }
                break;
            case 8:
                manager = this.layoutManager;
                first = manager.getChildCount();
                total = manager.getItemCount();
                visible = manager.findLastVisibleItemPosition();
                TotalBlockActivity totalBlock = (TotalBlockActivity) target;
                // Here the guard field is named requested, but it follows the same rule: it must
                // be false to load and is set true before loadReports(false).
                if (!totalBlock.requested && visible >= total - 3 && first + visible + 1 >= total) {
                    totalBlock.requested = true;
                    totalBlock.loadReports(false);
                }
                break;
            case 9:
                manager = this.layoutManager;
                first = manager.getChildCount();
                total = manager.getItemCount();
                visible = manager.findLastVisibleItemPosition();
                BlockedGroupTabFragment blockedGroupTab = (BlockedGroupTabFragment) target;
                // The fragment selectors 9 to 11 use fields named adInserted, endReached and
                // canLoadMore as the guard, each in the same clear-then-set pattern.
                if (!blockedGroupTab.adInserted && visible >= total - 3 && first + visible + 1 >= total) {
                    blockedGroupTab.adInserted = true;
                    blockedGroupTab.loadNextPage();
                    return;
                }
                break;
            case 10:
                manager = this.layoutManager;
                first = manager.getChildCount();
                total = manager.getItemCount();
                visible = manager.findLastVisibleItemPosition();
                GroupsTabFragment groupsTab = (GroupsTabFragment) target;
                if (!groupsTab.endReached && visible >= total - 3 && first + visible + 1 >= total) {
                    groupsTab.endReached = true;
                    groupsTab.loadNextPage();
                    return;
                }
                break;
            case 11:
                GridLayoutManager dorveLioGrid = (GridLayoutManager) this.layoutManager;
                first = dorveLioGrid.getChildCount();
                total = dorveLioGrid.getItemCount();
                visible = dorveLioGrid.findLastVisibleItemPosition();
                DorveLioTabFragment dorveLioTab = (DorveLioTabFragment) target;
                if (!dorveLioTab.canLoadMore && visible >= total - 3 && first + visible + 1 >= total) {
                    dorveLioTab.canLoadMore = true;
                    dorveLioTab.loadNextPage();
                    return;
                }
                break;
            case 12:
                GridLayoutManager nearbyGrid = (GridLayoutManager) this.layoutManager;
                first = nearbyGrid.getChildCount();
                total = nearbyGrid.getItemCount();
                visible = nearbyGrid.findLastVisibleItemPosition();
                PeopleNearbyTabFragment peopleNearbyTab = (PeopleNearbyTabFragment) target;
                // The two remaining fragments expose the guard through isLoading/setLoading
                // instead of a field.
                if (!peopleNearbyTab.isLoading() && visible >= total - 3 && first + visible + 1 >= total) {
                    peopleNearbyTab.setLoading(true);
                    peopleNearbyTab.fetchPeople();
                    return;
                }
                break;
            default:
                manager = this.layoutManager;
                first = manager.getChildCount();
                total = manager.getItemCount();
                visible = manager.findLastVisibleItemPosition();
                ReceivedTabFragment receivedTab = (ReceivedTabFragment) target;
                if (!receivedTab.isLoading() && visible >= total - 3 && first + visible + 1 >= total) {
                    receivedTab.setLoading(true);
                    receivedTab.fetchMessages(false);
                    return;
                }
        }

    }
}
