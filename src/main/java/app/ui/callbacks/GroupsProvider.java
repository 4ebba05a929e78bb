package app.ui.callbacks;

import app.ui.adapter.ItemListAdapter;

import com.mirovan.ui.activity.ProfileGroupsActivity;

/**
 * index 0 returns a new ItemListAdapter over activity.items on every call to invoke(). Any other index
 * returns the preferences.
 */
public final class GroupsProvider implements kotlin.jvm.functions.Function0 {
    // 0 builds the groups adapter, otherwise the user preferences are returned
    public final int index;
    public final ProfileGroupsActivity activity;

    public GroupsProvider(ProfileGroupsActivity profileGroupsActivity, int i) {
        this.index = i;
        activity = profileGroupsActivity;
    }

    @Override
    public final Object invoke() {
        ProfileGroupsActivity activity = this.activity;
        switch (index) {
            case 0:
                return new ItemListAdapter(activity.items, new ActionHandler(activity, 4));
            default:
                int i = ProfileGroupsActivity.ZERO;
                // Mode 0 is Context.MODE_PRIVATE.
                return activity.getSharedPreferences("com.mirovan.user", 0);
        }
    }
}
