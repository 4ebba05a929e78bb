/*
 * On each click this only calls dismiss on the AlertDialog it was built with. DialogOkListener, by
 * contrast, also opens the premium offer after dismissing.
 */
package app.features.encounters;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mirovan.home.Encontros2Fragment;

/** "Cancel" on the free-trial notice: closes it. */
public class DialogCancelListener implements View.OnClickListener {
    public final Encontros2Fragment fragment;
    public final AlertDialog dialog;

    public DialogCancelListener(Encontros2Fragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
