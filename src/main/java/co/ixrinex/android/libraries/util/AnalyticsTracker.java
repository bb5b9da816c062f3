/*
 * Sends a screen-view hit through the application's shared analytics tracker.
 */
package co.ixrinex.android.libraries.util;

import co.ixrinex.android.libraries.BaseApplication;

public class AnalyticsTracker {

    private static AnalyticsTracker instance;

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }

        return instance;
    }

    public void trackScreen(String screenName) {
        // The name is set on the tracker first, so the hit built on the next line reports it.
        BaseApplication.getInstance().getTracker().setScreenName(screenName);
        BaseApplication.getInstance().getTracker().send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    }
}
