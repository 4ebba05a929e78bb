// Stand-in for Google Mobile Ads (AdMob) AdListener, which is not served by Maven Central.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
