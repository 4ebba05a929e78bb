/*
 * Requests another page of group participants when the user scrolls near the end of the shared
 * list. On every scroll event it checks GroupActivity's initialLoad flag. While that flag is true,
 * it calls loadParticipants with the same preferences, group id, adapter and list it was given.
 */
package app.ui.callbacks;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ItemTypeAdapter;

import com.mirovan.ui.activity.GroupActivity;

import java.util.ArrayList;

public final class GroupScrollListener extends RecyclerView.OnScrollListener {
    public final ItemTypeAdapter adapter;
    public final GroupActivity activity;
    public final String groupId;
    public final LinearLayoutManager layoutManager;
    public final ArrayList list;
    public final SharedPreferences preferences;

    public GroupScrollListener(GroupActivity groupActivity, LinearLayoutManager linearLayoutManager, ArrayList arrayList, SharedPreferences sharedPreferences, String groupId, ItemTypeAdapter itemTypeAdapter) {
        this.activity = groupActivity;
        this.layoutManager = linearLayoutManager;
        this.list = arrayList;
        this.preferences = sharedPreferences;
        this.groupId = groupId;
        this.adapter = itemTypeAdapter;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        GroupActivity groupActivity = this.activity;
        if (groupActivity.initialLoad) {
            int lastVisible = this.layoutManager.findLastVisibleItemPosition();
            ArrayList arrayList = this.list;
            // Load more once the end of the list is close
            if (lastVisible > arrayList.size() - 3) {
                groupActivity.loadParticipants(this.preferences, this.groupId, this.adapter, arrayList);
            }
        }
    }
}
