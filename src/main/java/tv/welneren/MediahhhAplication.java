/*
 * Keeps one analytics tracker for each TrackerName. It is made on the first request with the fixed
 * property id and reused after that.
 */
package tv.welneren;

import android.app.Application;

import java.util.HashMap;

// the application: keeps the analytics trackers
public class MediahhhAplication extends Application {
    private static final String PROPERTY_ID = "UA-WELNEREN-1";
    private final HashMap<TrackerName, com.google.android.gms.analytics.v> trackers = new HashMap<>();

    /**
     * Synchronized, so two threads asking at once can't both create a tracker for the same name.
     */
    synchronized com.google.android.gms.analytics.v getTracker(TrackerName name) {
        if (!trackers.containsKey(name)) {
            trackers.put(name, com.google.android.gms.analytics.l.a(this).a(PROPERTY_ID));
        }
        return trackers.get(name);
    }
}
