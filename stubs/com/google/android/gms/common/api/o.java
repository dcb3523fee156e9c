// Stand-in for Play Services' GoogleApiClient.Builder (obfuscated name common.api.o).
package com.google.android.gms.common.api;

import android.content.Context;

public final class o {
    private final Context context;
    private a api;
    private c options;
    private q callbacks;
    private r failed;

    public o(Context context) {
        this.context = context;
    }

    public o a(a api, c options) {
        this.api = api;
        this.options = options;
        return this;
    }

    public o a(q callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    public o a(r failed) {
        this.failed = failed;
        return this;
    }

    public n b() {
        return new n(context, api, options, callbacks, failed);
    }
}
