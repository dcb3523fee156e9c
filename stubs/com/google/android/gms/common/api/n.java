// Stand-in for Play Services' GoogleApiClient (obfuscated name common.api.n): connects to what its options name,
// telling the callbacks on the main looper; keeps the message channels registered on it.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

public final class n {
    public final Context context;
    public final a api;
    public final c options;
    public final Map<String, Object> channels = new HashMap<String, Object>();
    private final q callbacks;
    private final r failed;
    private boolean connected;

    n(Context context, a api, c options, q callbacks, r failed) {
        this.context = context;
        this.api = api;
        this.options = options;
        this.callbacks = callbacks;
        this.failed = failed;
    }

    public boolean isConnected() {
        return connected;
    }

    // connect
    public void b() {
        u.post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    return;
                }
                ConnectionResult refused = options == null ? null : options.open();
                if (refused != null) {
                    if (failed != null) {
                        failed.a(refused);
                    }
                    return;
                }
                connected = true;
                if (callbacks != null) {
                    callbacks.a(new Bundle());
                }
            }
        });
    }

    // disconnect
    public void c() {
        if (!connected) {
            return;
        }
        connected = false;
        channels.clear();
        if (options != null) {
            options.close();
        }
    }
}
