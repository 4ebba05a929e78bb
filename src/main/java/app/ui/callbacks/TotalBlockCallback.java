/*
 * Handles a tapped participant menu item on the total-block screen. It always dismisses the bottom
 * sheet first, and then, if the activity is still alive, opens a profile using two strings from
 * the item, with the kind field choosing which pair of item fields is passed.
 */
package app.ui.callbacks;

import com.mirovan.ui.activity.TotalBlockActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.model.ParticipantsItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TotalBlockCallback implements Function1 {
    public final BottomSheetDialog dialog;
    public final int kind;
    public final TotalBlockActivity activity;

    public TotalBlockCallback(BottomSheetDialog bottomSheetDialog, TotalBlockActivity totalBlockActivity, int kind) {
        this.kind = kind;
        this.dialog = bottomSheetDialog;
        this.activity = totalBlockActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int initialPage = TotalBlockActivity.INITIAL_PAGE;
        Unit unit = Unit.INSTANCE;
        TotalBlockActivity activity = this.activity;
        BottomSheetDialog dialog = this.dialog;
        int kind = this.kind;
        // The argument is cast to ParticipantsItem before the switch, so an argument of any other
        // type fails for every kind.
        ParticipantsItem item = (ParticipantsItem) obj;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(item, "menuItem");
                // The sheet is dismissed even when the activity is finishing, so it does not stay
                // open after a tap.
                dialog.dismiss();
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    String str = item.userId;
                    // checkNotNull throws NullPointerException when userId or name is null, after
                    // the dialog has already been dismissed.
                    Intrinsics.checkNotNull(str);
                    String str2 = item.name;
                    Intrinsics.checkNotNull(str2);
                    activity.openProfile(str, str2);
                }
                return unit;
            default:
                Intrinsics.checkNotNullParameter(item, "menuItem");
                dialog.dismiss();
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Any kind other than 0 passes from and inactive, in that order, to the same
                    // openProfile.
                    String str3 = item.from;
                    Intrinsics.checkNotNull(str3);
                    String str4 = item.inactive;
                    Intrinsics.checkNotNull(str4);
                    activity.openProfile(str3, str4);
                }
                return unit;
        }
    }
}
