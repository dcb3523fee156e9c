// Stand-in for Google Cast's MediaMetadata: key/value text; type and images are not kept.
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.HashMap;
import java.util.Map;

public final class r {
    private final Map<String, String> values = new HashMap<>();

    public r(int type) {
    }

    public void a(String key, String value) {
        values.put(key, value);
    }

    public void a(WebImage image) {
    }

    public String a(String key) {
        return values.get(key);
    }
}
