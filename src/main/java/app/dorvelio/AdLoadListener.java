/*
 * Reacts to a failed ad load by asking the owning fragment to redo its ad slots, but only while
 * that fragment is still alive. The owner is cast to the fragment type that kind selects. If kind
 * does not match the owner passed to the constructor, the first failure throws ClassCastException.
 */
package app.dorvelio;

import com.mirovan.ui.fragment.PeopleNearbyTabFragment;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Handles ad load failures: kind 0 for DorveLioTabFragment, any other kind for
 * PeopleNearbyTabFragment.
 */
public final class AdLoadListener extends AdListener {
    public final int kind;
    public final Fragment owner;

    public AdLoadListener(int kind, Fragment owner) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override // adloading.AdEventListener
    public final void onAdFailedToLoad(LoadAdError error) {
        switch (this.kind) {
            case 0:
                DorveLioTabFragment dorveLioTabFragment = (DorveLioTabFragment) this.owner;
                // The LoadAdError is ignored. Only the owner's viewDestroyed flag decides whether
                // updateAdItem runs.
                if (!dorveLioTabFragment.viewDestroyed) {
                    dorveLioTabFragment.updateAdItem();
                }
                return;
            default:
                PeopleNearbyTabFragment peopleNearbyTabFragment = (PeopleNearbyTabFragment) this.owner;
                if (!peopleNearbyTabFragment.isDestroyed()) {
                    peopleNearbyTabFragment.replaceAdPlaceholders();
                }
                return;
        }
    }
}
