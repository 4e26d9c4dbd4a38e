// Stand-in for Google Analytics' Tracker (Google Play services analytics, not served here): each
// hit it is sent is logged under the tag "Analytics" with the tracking id and the current screen.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<>();
        hit.put("tid", trackingId);
        hit.put("screen", screenName);
        hit.putAll(params);
        // Only logs the hit, whereas Google Analytics sends it to its servers.
        Log.i("Analytics", hit.toString());
    }
}
