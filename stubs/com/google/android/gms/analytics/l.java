// Stand-in for Google Analytics' GoogleAnalytics: one per process, makes trackers.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public final class l {
    private static final l instance = new l();

    private l() {
    }

    public static l a(Context context) {
        return instance;
    }

    // activity started: not tracked here
    public void a(Activity activity) {
    }

    // activity stopped
    public void c(Activity activity) {
    }

    public v a(String trackingId) {
        return new v();
    }
}
