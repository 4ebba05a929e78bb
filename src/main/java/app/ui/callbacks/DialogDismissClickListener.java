package app.ui.callbacks;

import android.view.View;

import bottomsheet.BottomSheetDialog;
import com.mirovan.ui.activity.AccountActivity;
import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.CheckProfileActivity;
import com.mirovan.ui.activity.DenouncesActivity;
import com.mirovan.ui.activity.EditProfileActivity;
import com.mirovan.ui.activity.ExtractActivity;
import com.mirovan.ui.activity.RoomActivity;
import com.mirovan.ui.activity.SettingsActivity;
import com.mirovan.ui.activity.TopOnlineActivity;
import dialog.BaseDialog;

/**
 * Every mode, listed or not, does the same single thing: it dismisses the dialog. A new mode value
 * needs no new case.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final int mode;
    public final BottomSheetDialog dialog;

    public DialogDismissClickListener(final BottomSheetDialog bottomSheetDialog, final int mode) {
        this.mode = mode;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(final View view) {
        // Only dismiss is called, through the BaseDialog type, so nothing specific to
        // BottomSheetDialog is relied on.
        BaseDialog dialog = this.dialog;
        switch (this.mode) {
            case 0: {
                int defaultMode = AccountActivity.DEFAULT_MODE;
                dialog.dismiss();
                return;
            }
            case 1: {
                int defaultInt = ChatActivity.DEFAULT_INT;
                dialog.dismiss();
                return;
            }
            case 2: {
                int defaultInt = ChatActivity.DEFAULT_INT;
                dialog.dismiss();
                return;
            }
            case 3: {
                int defaultValue = CheckProfileActivity.DEFAULT_VALUE;
                dialog.dismiss();
                return;
            }
            case 4: {
                int defaultValue = CheckProfileActivity.DEFAULT_VALUE;
                dialog.dismiss();
                return;
            }
            case 5: {
                int defaultIndex = DenouncesActivity.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }
            case 6: {
                int defaultFlag = EditProfileActivity.DEFAULT_FLAG;
                dialog.dismiss();
                return;
            }
            case 7: {
                int defaultFlag = EditProfileActivity.DEFAULT_FLAG;
                dialog.dismiss();
                return;
            }
            case 8: {
                int defaultFlag = EditProfileActivity.DEFAULT_FLAG;
                dialog.dismiss();
                return;
            }
            case 9: {
                int initialFlag = ExtractActivity.INITIAL_FLAG;
                dialog.dismiss();
                return;
            }
            case 10: {
                int defaultMode = RoomActivity.DEFAULT_MODE;
                dialog.dismiss();
                return;
            }
            case 11: {
                int defaultMode = RoomActivity.DEFAULT_MODE;
                dialog.dismiss();
                return;
            }
            case 12: {
                int defaultMode = RoomActivity.DEFAULT_MODE;
                dialog.dismiss();
                return;
            }
            case 13: {
                int defaultMode = RoomActivity.DEFAULT_MODE;
                dialog.dismiss();
                return;
            }
            case 14: {
                int defaultMode = RoomActivity.DEFAULT_MODE;
                dialog.dismiss();
                return;
            }
            case 15: {
                int defaultMode = RoomActivity.DEFAULT_MODE;
                dialog.dismiss();
                return;
            }
            case 16: {
                int defaultMode = RoomActivity.DEFAULT_MODE;
                dialog.dismiss();
                return;
            }
            case 17: {
                int defaultValue = SettingsActivity.DEFAULT_VALUE;
                dialog.dismiss();
                return;
            }
            case 18: {
                int initialPage = TopOnlineActivity.INITIAL_PAGE;
                dialog.dismiss();
                return;
            }
            // Cases 19 to 21 and default behave exactly like the cases above.
            case 19:
                dialog.dismiss();
                return;
            case 20:
                dialog.dismiss();
                return;
            case 21:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
