// Stand-in for Google Analytics' HitBuilders.TimingBuilder.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class s {
    private final Map<String, String> hit = new HashMap<>();

    public s b(String category) {
        hit.put("category", category);
        return this;
    }

    public s a(long value) {
        hit.put("value", String.valueOf(value));
        return this;
    }

    public s a(String label) {
        hit.put("label", label);
        return this;
    }

    /**
     * The keys here are plain names, and no hit type is set, unlike the library's builder.
     */
    public Map<String, String> a() {
        return hit;
    }
}
