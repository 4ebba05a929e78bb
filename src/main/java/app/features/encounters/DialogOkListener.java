/*
 * Dismisses the notice first, then builds a new PointsFragment with the argument vp_ci set to 0
 * and asks the host to show it. The cast on the following line requires fragment.context to be a
 * LoginActivity at the time of the tap.
 */
package app.features.encounters;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.screens.PointsFragment;
import com.mirovan.LoginActivity;
import com.mirovan.home.Encontros2Fragment;

/** "Continue" on the free-trial notice: closes it and opens the premium offer. */
public class DialogOkListener implements View.OnClickListener {
    public final Encontros2Fragment fragment;
    public final AlertDialog dialog;

    public DialogOkListener(Encontros2Fragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        PointsFragment points = new PointsFragment();
        Bundle args = new Bundle();
        args.putInt("vp_ci", 0);
        // Arguments are attached while the fragment is still unattached, before openFragment adds
        // it, because a fragment's arguments cannot be replaced once its state is saved.
        points.setArguments(args);
        ((LoginActivity) fragment.context).openFragment(points, true);
    }
}
