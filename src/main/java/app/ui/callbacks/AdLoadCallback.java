package app.ui.callbacks;

import android.app.Activity;
import android.app.Dialog;

import com.mirovan.ui.activity.MainActivity;

/**
 * Closes the waiting dialog once an interstitial ad either loads or fails to load.
 */
public final class AdLoadCallback extends U2.b_2 {

    public final MainActivity activity;
    public final Dialog dialog;

    public AdLoadCallback(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onAdFailedToLoad(H2.m_2 m) {
        Activity mainActivity = activity;
        // Once the activity is finishing or destroyed, nothing is touched and no ad is shown.
        if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
            return;
        }
        dialog.dismiss();
    }

    @Override
    public final void onAdLoaded(Object obj) {
        U2.a_2 interstitialAd = (U2.a_2) obj;
        O6.i_2.f(interstitialAd, "ad");
        Activity mainActivity = activity;
        if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
            return;
        }
        // The dialog closes before show so it is not left open under the ad.
        dialog.dismiss();
        interstitialAd.show(mainActivity);
    }
}
