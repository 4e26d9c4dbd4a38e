// Stand-in for the AdMob SDK's SearchAdRequest (Google Play services ads, not on these machines): a
// request that carries nothing, as no ad network is asked.
package com.google.android.gms.ads.search;

public final class SearchAdRequest {

    public static final class Builder {
        /**
         * Ignores the device id, which the SDK's builder keeps.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public SearchAdRequest build() {
            return new SearchAdRequest();
        }
    }
}
