/*
 * Implements a Kotlin no-argument function that supplies GroupsRequestsActivity with one of two
 * objects, chosen by kind. Kind 0 builds an ItemListAdapter over the activity's requests list,
 * with an ActionHandler of kind 2 for item actions. Any other kind returns the activity's private
 * user SharedPreferences file, the reverse kind mapping of BlockedUsersProvider.
 */
package app.ui.callbacks;

import com.mirovan.ui.activity.GroupsRequestsActivity;

import app.ui.adapter.ItemListAdapter;

import kotlin.jvm.functions.Function0;

public final class GroupsRequestsProvider implements Function0 {
    public final int kind;
    public final GroupsRequestsActivity activity;

    public GroupsRequestsProvider(GroupsRequestsActivity groupsRequestsActivity, int i) {
        this.kind = i;
        this.activity = groupsRequestsActivity;
    }

    @Override
    public final Object invoke() {
        GroupsRequestsActivity groupsRequestsActivity = this.activity;
        switch (this.kind) {
            case 0:
                return new ItemListAdapter(groupsRequestsActivity.requests, new ActionHandler(groupsRequestsActivity, 2));
            default:
                return groupsRequestsActivity.getSharedPreferences("com.mirovan.user", 0);
        }
    }
}
