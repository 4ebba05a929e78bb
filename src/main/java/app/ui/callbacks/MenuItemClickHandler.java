/*
 * Runs when an entry in an AlertsSentActivity bottom sheet is chosen. The sheet is dismissed
 * first, then a profile is opened only if the activity is neither finishing nor destroyed. The
 * type fixed at construction picks which two ParticipantsItem fields are passed to openProfile.
 */
package app.ui.callbacks;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mirovan.ui.activity.AlertsSentActivity;

import app.model.ParticipantsItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MenuItemClickHandler implements Function1 {
    public final AlertsSentActivity activity;
    public final BottomSheetDialog dialog;
    public final int type;

    public MenuItemClickHandler(BottomSheetDialog bottomSheetDialog, AlertsSentActivity alertsSentActivity, int i) {
        this.type = i;
        this.dialog = bottomSheetDialog;
        this.activity = alertsSentActivity;
    }

    @Override
    public final Object invoke(Object item) {
        int i = this.type;
        Unit unit = Unit.INSTANCE;
        AlertsSentActivity alertsSentActivity = this.activity;
        AppCompatDialog baseDialog = this.dialog;
        ParticipantsItem participantsItem = (ParticipantsItem) item;
        switch (i) {
            case 0:
                int i2 = AlertsSentActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(participantsItem, "menuItem");
                // Dismissing before the state check closes the sheet even when no profile is
                // opened.
                baseDialog.dismiss();
                if (!alertsSentActivity.isFinishing() && !alertsSentActivity.isDestroyed()) {
                    String userId = participantsItem.userId;
                    // userId and name must be non-null; a null throws after the sheet has already
                    // been dismissed.
                    Intrinsics.checkNotNull(userId);
                    String name = participantsItem.name;
                    Intrinsics.checkNotNull(name);
                    alertsSentActivity.openProfile(userId, name);
                }
                return unit;
            default:
                int i3 = AlertsSentActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(participantsItem, "menuItem");
                baseDialog.dismiss();
                if (!alertsSentActivity.isFinishing() && !alertsSentActivity.isDestroyed()) {
                    // Any other type passes from and inactive to openProfile in place of userId
                    // and name.
                    String from = participantsItem.from;
                    Intrinsics.checkNotNull(from);
                    String inactive = participantsItem.inactive;
                    Intrinsics.checkNotNull(inactive);
                    alertsSentActivity.openProfile(from, inactive);
                }
                return unit;
        }
    }
}
