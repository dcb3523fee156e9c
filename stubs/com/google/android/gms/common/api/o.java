// Stand-in for Play Services' GoogleApiClient.Builder.
package com.google.android.gms.common.api;

import android.content.Context;

public final class o {
    private c options;
    private q callbacks;
    private r failed;

    public o(Context context) {
    }

    /**
     * The api is ignored; later calls replace earlier options.
     */
    public o a(a api, c options) {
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
        return new n(options, callbacks, failed);
    }
}
