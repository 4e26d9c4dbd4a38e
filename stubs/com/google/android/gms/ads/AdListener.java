// Stand-in for the AdMob SDK's AdListener (Google Play services ads, not on these machines): the
// callbacks that InterstitialAd and SearchAdView make.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
