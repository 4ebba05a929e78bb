/*
 * Closes a bottom sheet dialog when a view is clicked. The mode given at construction selects a
 * switch branch, but every branch makes the same dismiss call, including the default for values
 * outside 0 to 21. The mode therefore has no effect on behavior, and the listener holds the dialog
 * for as long as it stays attached to a view.
 */
package app.ui.callbacks;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.appcompat.app.AppCompatDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int mode;
    public final BottomSheetDialog dialog;

    /**
     * Any int is accepted as mode; it is stored only to pick a branch below.
     */
    public DialogDismissClickListener(final BottomSheetDialog bottomSheetDialog, final int mode) {
        this.mode = mode;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(final View view) {
        // Only dismiss is called, through the AppCompatDialog type, so nothing specific to
        // BottomSheetDialog is relied on.
        AppCompatDialog dialog = this.dialog;
        // To give one mode its own action, edit that mode's case. The other cases are unaffected
        // because each returns on its own.
        switch (this.mode) {
            case 0: {
                dialog.dismiss();
                return;
            }
            case 1: {
                dialog.dismiss();
                return;
            }
            case 2: {
                dialog.dismiss();
                return;
            }
            case 3: {
                dialog.dismiss();
                return;
            }
            case 4: {
                dialog.dismiss();
                return;
            }
            case 5: {
                dialog.dismiss();
                return;
            }
            case 6: {
                dialog.dismiss();
                return;
            }
            case 7: {
                dialog.dismiss();
                return;
            }
            case 8: {
                dialog.dismiss();
                return;
            }
            case 9: {
                dialog.dismiss();
                return;
            }
            case 10: {
                dialog.dismiss();
                return;
            }
            case 11: {
                dialog.dismiss();
                return;
            }
            case 12: {
                dialog.dismiss();
                return;
            }
            case 13: {
                dialog.dismiss();
                return;
            }
            case 14: {
                dialog.dismiss();
                return;
            }
            case 15: {
                dialog.dismiss();
                return;
            }
            case 16: {
                dialog.dismiss();
                return;
            }
            case 17: {
                dialog.dismiss();
                return;
            }
            case 18: {
                dialog.dismiss();
                return;
            }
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
                // Values with no case, such as -1 or 22, still dismiss the dialog.
                dialog.dismiss();
                return;
        }
    }
}
