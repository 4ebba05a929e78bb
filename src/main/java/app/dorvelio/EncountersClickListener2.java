/*
 * Click handler that first dismisses a bottom sheet, then acts only if
 * EncountersFragment.isReadyToLoad() is true. Kind 0 calls ResultUtils.show with the fragment's
 * context and code 9, and every other kind opens PremiumFreeActivity. Dismissal comes before the
 * readiness check, so the sheet closes even when the action is skipped. requireContext throws if
 * the fragment is detached.
 */
package app.dorvelio;

import android.content.Intent;
import android.view.View;

import com.mirovan.ui.activity.PremiumFreeActivity;
import com.mirovan.ui.fragment.EncountersFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.util.ResultUtils;

public final class EncountersClickListener2 implements View.OnClickListener {
    public final int kind;
    public final BottomSheetDialog dialog;
    public final EncountersFragment fragment;

    public EncountersClickListener2(BottomSheetDialog dialog, EncountersFragment fragment, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                EncountersFragment encountersFragment = this.fragment;
                if (encountersFragment.isReadyToLoad()) {
                    ResultUtils.show(encountersFragment.requireContext(), 9);
                }
                return;
            default:
                this.dialog.dismiss();
                EncountersFragment encountersFragment2 = this.fragment;
                if (encountersFragment2.isReadyToLoad()) {
                    encountersFragment2.startActivity(new Intent(encountersFragment2.requireContext(), PremiumFreeActivity.class));
                }
                return;
        }
    }
}
