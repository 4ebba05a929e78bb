// Stand-in for Google Mobile Ads (AdMob) AdLoadCallback, which is not served by Maven Central.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
