package app.ui.callbacks;

import com.mirovan.ui.activity.AdministrationActivity;
import com.mirovan.ui.activity.BlockAdminActivity;
import com.mirovan.ui.activity.BlockedUsersActivity;
import com.mirovan.ui.activity.CheckProfileActivity;
import com.mirovan.ui.activity.DenouncesActivity;
import com.mirovan.ui.activity.FriendsRequestsActivity;
import com.mirovan.ui.activity.GroupsRequestsActivity;
import com.mirovan.ui.activity.ProfileActivity;
import com.mirovan.ui.activity.RoomActivity;
import com.mirovan.ui.activity.SettingsActivity;
import com.mirovan.ui.activity.TotalBlockActivity;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin one-argument callback whose behaviour is chosen by type at construction. Every type does
 * the same work, including values outside 0 to 19: reject a null argument and return Unit.
 */
public final class ActivityJsonHandler implements Function1 {
    public final int type;

    public ActivityJsonHandler(int type) {
        this.type = type;
    }

    /**
     * Has no effect on any activity. A non-null JSONObject returns Unit; anything else throws.
     */
    @Override
    public final Object invoke(Object result) {
        Unit unit = Unit.INSTANCE;
        int type = this.type;
        // The cast runs before the switch. A non-null argument that is not a JSONObject throws
        // ClassCastException whatever the type. A null passes the cast and is rejected inside its
        // case.
        JSONObject response = (JSONObject) result;
        switch (type) {
            case 0:
                int i = AdministrationActivity.DEFAULT_PAGE;
                // Throws with the parameter name "it" when the response is null. That is the only
                // outcome in this case besides returning Unit.
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 1:
                int i2 = BlockAdminActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 2:
                int i3 = BlockedUsersActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 3:
                int i4 = CheckProfileActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 4:
                int i15 = DenouncesActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 5:
                int i16 = DenouncesActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 6:
                int i17 = DenouncesActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 7:
                int i18 = DenouncesActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 8:
                int i5 = FriendsRequestsActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 9:
                int i6 = GroupsRequestsActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 10:
                int i7 = ProfileActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 11:
                int i8 = ProfileActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 12:
                int i9 = ProfileActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 13:
                int i10 = ProfileActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 14:
                int i11 = RoomActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 15:
                int i12 = RoomActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 16:
                int i13 = SettingsActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 17:
                int i14 = TotalBlockActivity.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 18:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 19:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            // Negative types and types above 19 land here and behave exactly like the numbered
            // cases.
            default:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
        }
    }
}
