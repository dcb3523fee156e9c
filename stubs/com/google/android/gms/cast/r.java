// Stand-in for Google Cast's MediaMetadata (obfuscated name cast.r): typed key/value text and images.
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class r {
    public final int type;
    public final Map<String, String> values = new HashMap<String, String>();
    public final List<WebImage> images = new ArrayList<WebImage>();

    public r(int type) {
        this.type = type;
    }

    public void a(String key, String value) {
        values.put(key, value);
    }

    public void a(WebImage image) {
        images.add(image);
    }

    public String a(String key) {
        return values.get(key);
    }
}
