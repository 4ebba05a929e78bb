/*
 * Dismisses a waiting dialog once an interstitial ad request finishes, and on success shows the ad
 * over the main activity. Both outcomes first check that the activity is still alive, so a
 * finishing or destroyed screen has nothing dismissed and no ad opened on it.
 */
package app.ui.callbacks;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mirovan.ui.activity.MainActivity;

public final class AdLoadCallback extends InterstitialAdLoadCallback {

    public final MainActivity activity;
    public final Dialog dialog;

    public AdLoadCallback(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError m) {
        Activity mainActivity = activity;
        // A load failure only closes the dialog, and that is skipped when the activity is going
        // away.
        if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
            return;
        }
        dialog.dismiss();
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        Intrinsics.checkNotNullParameter(interstitialAd, "ad");
        Activity mainActivity = activity;
        if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
            return;
        }
        // The dialog is dismissed before show, so it is already gone when the ad is opened with
        // the activity.
        dialog.dismiss();
        interstitialAd.show(mainActivity);
    }
}
