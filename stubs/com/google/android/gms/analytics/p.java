// Stand-in for Google Analytics' HitBuilders.ScreenViewBuilder.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class p {
    public Map<String, String> a() {
        return new HashMap<>();
    }
}
