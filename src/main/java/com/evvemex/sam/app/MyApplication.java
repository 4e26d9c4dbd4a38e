/*
 * Holds the running Application in a static field, set in onCreate, along with one analytics
 * tracker built there from the tracking id resource. Screens call getInstance and then
 * trackScreenView or trackEvent.
 */
package com.evvemex.sam.app;

import android.app.Application;

import com.evvemex.sam.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * The application: keeps itself in a static field for the screens and sends their screen views and
 * events to Google Analytics.
 */
public class MyApplication extends Application {
    private static MyApplication mInstance;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        mInstance = this;
        mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.analytics_tracking_id));
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void trackScreenView(String screenName) {
        // The name stays on the tracker, so later events are reported under this screen too.
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void trackEvent(String category, String action, String label) {
        mTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }
}
