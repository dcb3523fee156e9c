// Stand-in for Google Analytics' Tracker: keeps a copy of every hit it is sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class v {
    public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<>());

    v() {
    }

    // settings (c: a flag, a: the screen name) that the hits here do not carry
    public void c(boolean on) {
    }

    public void a(String screenName) {
    }

    public void a(Map<String, String> hit) {
        hits.add(new HashMap<>(hit));
    }
}
