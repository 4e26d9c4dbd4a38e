// Stand-in for the AdMob SDK's SearchAdView (Google Play services ads, not on these machines): a
// plain, empty view group that a layout can hold; loadAd logs the request and shows no ad.
package com.google.android.gms.ads.search;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

public class SearchAdView extends FrameLayout {
    public SearchAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only logs here, whereas the SDK's SearchAdView requests and shows an ad.
     */
    public void loadAd(SearchAdRequest searchAdRequest) {
        Log.i("SearchAdView", "search ad requested");
    }

    public void setAdListener(AdListener adListener) {
        // No ad is ever loaded here, so the listener is never called.
    }
}
