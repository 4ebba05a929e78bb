/*
 * Click handler that closes a bottom sheet and then acts for DorveLioTabFragment only while its
 * viewDestroyed flag is false. Kind 0 opens PremiumFreeActivity and any other kind calls
 * ResultUtils.show with code 8. This is the reverse of EncountersClickListener2, where kind 0
 * makes the ResultUtils call. The sheet is dismissed even when the action is skipped.
 */
package app.dorvelio;

import android.content.Intent;
import android.view.View;

import com.mirovan.ui.activity.PremiumFreeActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.util.ResultUtils;

public final class PremiumClickListener2 implements View.OnClickListener {
    public final int kind;
    public final BottomSheetDialog dialog;
    public final DorveLioTabFragment owner;

    public PremiumClickListener2(BottomSheetDialog dialog, DorveLioTabFragment owner, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                DorveLioTabFragment dorveLioTabFragment = this.owner;
                if (!dorveLioTabFragment.viewDestroyed) {
                    dorveLioTabFragment.startActivity(new Intent(dorveLioTabFragment.requireContext(), PremiumFreeActivity.class));
                }
                return;
            default:
                this.dialog.dismiss();
                DorveLioTabFragment dorveLioTabFragment2 = this.owner;
                if (!dorveLioTabFragment2.viewDestroyed) {
                    ResultUtils.show(dorveLioTabFragment2.requireContext(), 8);
                }
                return;
        }
    }
}
