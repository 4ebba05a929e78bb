package app.ui.callbacks;

import com.mirovan.ui.activity.FriendsRequestsActivity;

import java.util.ArrayList;

import app.ui.adapter.MixedItemAdapter;
import kotlin.jvm.functions.Function0;

/**
 * Supplier for FriendsRequestsActivity. Type 0 builds a MixedItemAdapter over requests, with
 * ActionHandler type 1 as its callback. Any other type returns the "com.mirovan.user" preferences
 * in private mode.
 */
public final class FriendsRequestsSupplier implements Function0 {
    public final FriendsRequestsActivity activity;
    public final int type;

    public FriendsRequestsSupplier(FriendsRequestsActivity friendsRequestsActivity, int i) {
        this.type = i;
        this.activity = friendsRequestsActivity;
    }

    @Override
    public final Object invoke() {
        FriendsRequestsActivity friendsRequestsActivity = this.activity;
        switch (this.type) {
            case 0:
                ArrayList arrayList = friendsRequestsActivity.requests;
                ActionHandler actionHandler = new ActionHandler(friendsRequestsActivity, 1);
                java.util.List empty = kotlin.collections.CollectionsKt.emptyList();
                return new MixedItemAdapter(arrayList, empty, actionHandler);
            default:
                return friendsRequestsActivity.getSharedPreferences("com.mirovan.user", 0);
        }
    }
}
