// Stand-in for Google Analytics' GoogleAnalytics (obfuscated name analytics.l): one per process,
// knows which activities are started and makes trackers.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class l {
    private static l instance;

    public final List<Activity> startedActivities = new ArrayList<Activity>();
    public final Map<String, v> trackers = new HashMap<String, v>();

    private l() {
    }

    public static synchronized l a(Context context) {
        if (instance == null) {
            instance = new l();
        }
        return instance;
    }

    // activity started
    public void a(Activity activity) {
        startedActivities.add(activity);
    }

    // activity stopped
    public void c(Activity activity) {
        startedActivities.remove(activity);
    }

    // the tracker for a tracking id
    public synchronized v a(String trackingId) {
        v tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new v(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }
}
