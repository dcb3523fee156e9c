// Stand-in for Google Analytics' Tracker (obfuscated name analytics.v): keeps every hit it is sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class v {
    public final String trackingId;
    public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public boolean cSetting;            // the flag the app turns on with c(boolean)
    public String screenName;

    v(String trackingId) {
        this.trackingId = trackingId;
    }

    public void c(boolean on) {
        cSetting = on;
    }

    public void a(String screenName) {
        this.screenName = screenName;
    }

    // send a hit
    public void a(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<String, String>(hit);
        if (screenName != null && !kept.containsKey("screen")) {
            kept.put("screen", screenName);
        }
        kept.put("tid", trackingId);
        hits.add(kept);
    }
}
