/*
 * Handles clicks on a bottom sheet shown by ReceivedTabFragment. Both kinds dismiss the dialog
 * first and then act only when the fragment's getNeedsRefresh() is false. Kind 0 starts
 * PremiumFreeActivity. Any other kind calls ResultUtils.show with code 6.
 */
package app.dorvelio;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mirovan.ui.activity.PremiumFreeActivity;
import com.mirovan.ui.fragment.ReceivedTabFragment;
import app.util.ResultUtils;

public final class PremiumClickListener implements View.OnClickListener {
    public final int kind;
    public final BottomSheetDialog dialog;
    public final ReceivedTabFragment fragment;

    public PremiumClickListener(BottomSheetDialog dialog, ReceivedTabFragment fragment, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                this.dialog.dismiss();
                // When needsRefresh is true, the click only closes the sheet.
                if (!this.fragment.getNeedsRefresh()) {
                    this.fragment.startActivity(new Intent(this.fragment.requireContext(), PremiumFreeActivity.class));
                }
                break;
            default:
                this.dialog.dismiss();
                if (!this.fragment.getNeedsRefresh()) {
                    // ResultUtils.show receives the fragment's context and the fixed code 6.
                    ResultUtils.show(this.fragment.requireContext(), 6);
                }
                break;
        }
    }
}
