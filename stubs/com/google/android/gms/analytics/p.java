// Stand-in for Google Analytics' HitBuilders.ScreenViewBuilder (obfuscated name analytics.p).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class p {
    private final Map<String, String> hit = new HashMap<String, String>();

    public p() {
        hit.put("type", "screenview");
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
