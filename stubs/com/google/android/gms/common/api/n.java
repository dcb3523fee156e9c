// Stand-in for Play Services' GoogleApiClient: connects to what its options name,
// telling the callbacks on the main looper; keeps the message channels registered on it.
package com.google.android.gms.common.api;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

public final class n {
    public final c options;
    public final Map<String, Object> channels = new HashMap<>();
    private final q callbacks;
    private final r failed;
    private boolean connected;

    n(c options, q callbacks, r failed) {
        this.options = options;
        this.callbacks = callbacks;
        this.failed = failed;
    }

    public boolean isConnected() {
        return connected;
    }

    // connect
    public void b() {
        // Reopens even if already connected; Play Services' connect then does nothing.
        u.post(() -> {
            ConnectionResult refused = options.open();
            if (refused != null) {
                failed.a(refused);
            } else {
                connected = true;
                callbacks.a(new Bundle());
            }
        });
    }

    // disconnect
    public void c() {
        if (connected) {
            connected = false;
            channels.clear();
            options.close();
        }
    }
}
