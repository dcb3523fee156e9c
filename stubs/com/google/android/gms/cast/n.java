// Stand-in for Google Cast's CastMediaControlIntent: the route category for a receiver app.
package com.google.android.gms.cast;

public final class n {
    private n() {
    }

    public static String a(String appId) {
        return "cast-app/" + appId;
    }
}
