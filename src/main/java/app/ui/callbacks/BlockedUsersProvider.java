/*
 * Implements a Kotlin no-argument function that supplies BlockedUsersActivity with one of two
 * objects, chosen by kind. Kind 0 returns the activity's private user SharedPreferences file (mode
 * 0 is MODE_PRIVATE). Any other kind builds a PeopleNearbyAdapter whose item taps go to a
 * BlockedUsersCallback of kind 0, the options sheet branch.
 */
package app.ui.callbacks;

import com.mirovan.ui.activity.BlockedUsersActivity;

import app.ui.adapter.PeopleNearbyAdapter;

import kotlin.jvm.functions.Function0;

public final class BlockedUsersProvider implements Function0 {
    public final int kind;
    public final BlockedUsersActivity activity;

    public BlockedUsersProvider(BlockedUsersActivity blockedUsersActivity, int i) {
        this.kind = i;
        this.activity = blockedUsersActivity;
    }

    @Override
    public final Object invoke() {
        BlockedUsersActivity blockedUsersActivity = this.activity;
        switch(this.kind) {
            case 0:
                return blockedUsersActivity.getSharedPreferences("com.mirovan.user", 0);
            default:
                return new PeopleNearbyAdapter(new BlockedUsersCallback(blockedUsersActivity, 0));
        }
    }
}
