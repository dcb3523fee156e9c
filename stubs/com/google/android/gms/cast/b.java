// Stand-in for Google Cast's Cast.CastApi (obfuscated name cast.b): volume, app launch and message channels,
// all acting on the CastDevice the client is connected to.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.u;

import java.io.IOException;

public final class b {
    b() {
    }

    // set the device volume
    public void a(n client, double volume) throws IOException {
        final g options = g.live(client);
        options.device.volume = Math.max(0.0, Math.min(1.0, volume));
        u.post(new Runnable() {
            @Override
            public void run() {
                if (options.listener != null) {
                    options.listener.b();
                }
            }
        });
    }

    // the device volume
    public double a(n client) {
        return g.live(client).device.volume;
    }

    // the application status text
    public String b(n client) {
        CastDevice device = g.of(client).device;
        return device.launchedApp == null ? null : device.description();
    }

    // launch a receiver app
    public u<c> a(n client, String appId, boolean relaunch) {
        if (!g.ready(client)) {
            return new u<c>(new c(new Status(1, "not connected"), null, null, null, false));
        }
        final g options = g.of(client);
        CastDevice device = options.device;
        boolean launched = relaunch || !appId.equals(device.launchedApp);
        if (launched) {
            device.launchedApp = appId;
            device.sessionId = appId + "-" + (++device.launches);
        }
        u.post(new Runnable() {
            @Override
            public void run() {
                if (options.listener != null) {
                    options.listener.a();
                }
            }
        });
        return new u<c>(new c(new Status(0, null), appId, device.description(), device.sessionId, launched));
    }

    // register a media player's message channel on the client
    public void a(n client, String namespace, z player) throws IOException {
        g.live(client);
        client.channels.put(namespace, player);
    }
}
