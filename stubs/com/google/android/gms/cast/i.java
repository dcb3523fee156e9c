// Stand-in for Google Cast's Cast.CastOptions.Builder.
package com.google.android.gms.cast;

public final class i {
    private final g options;

    i(CastDevice device, j listener) {
        options = new g(device, listener);
    }

    public g a() {
        return options;
    }
}
