// Stand-in for Google Cast's Cast.CastOptions: makes the options builder.
package com.google.android.gms.cast;

public final class h {
    private h() {
    }

    public static i a(CastDevice device, j listener) {
        return new i(device, listener);
    }
}
