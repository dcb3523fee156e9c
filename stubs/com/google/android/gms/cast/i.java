// Stand-in for Google Cast's Cast.CastOptions.Builder (obfuscated name cast.i).
package com.google.android.gms.cast;

public final class i {
    private final CastDevice device;
    private final j listener;

    i(CastDevice device, j listener) {
        this.device = device;
        this.listener = listener;
    }

    public g a() {
        return new g(device, listener);
    }
}
