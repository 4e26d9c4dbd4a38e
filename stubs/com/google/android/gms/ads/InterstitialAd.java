// Stand-in for the AdMob SDK's InterstitialAd (Google Play services ads, not on these machines): a
// load marks the ad loaded at once; show logs the showing, unloads it and reports it closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i(TAG, "loaded " + adUnitId);
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows nothing and reports the ad closed at once. The SDK shows the ad and calls onAdClosed
     * only when the user dismisses it.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        Log.i(TAG, "shown " + adUnitId);
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
