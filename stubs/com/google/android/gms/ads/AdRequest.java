// Stand-in for the AdMob SDK's AdRequest (Google Play services ads, not on these machines): a
// request that carries nothing, as no ad network is asked.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {

    public static final class Builder {
        /**
         * The device id is ignored here, unlike in the AdMob SDK, which records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
