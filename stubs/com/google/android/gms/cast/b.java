// Stand-in for Google Cast's Cast.CastApi: volume, app launch and message channels,
// all acting on the CastDevice the client is connected to.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.u;

import java.io.IOException;

public final class b {
    b() {
    }

    // set the volume; the listener hears of it
    public void a(n client, double volume) throws IOException {
        g options = g.live(client);
        options.device.volume = Math.max(0.0, Math.min(1.0, volume));
        u.post(options.listener::b);
    }

    public double a(n client) {
        return g.live(client).device.volume;
    }

    // the application status text
    public String b(n client) {
        // No connection check here; Play Services throws IllegalStateException when not connected.
        CastDevice device = g.of(client).device;
        return device.launchedApp == null ? null : device.description();
    }

    // launch a receiver app; the listener hears of it
    public u<c> a(n client, String appId, boolean relaunch) {
        if (!g.ready(client)) {
            return new u<>(new c(g.FAILED));
        }
        g options = g.of(client);
        options.device.launchedApp = appId;
        u.post(options.listener::a);
        return new u<>(new c(g.SUCCESS));
    }

    public void a(n client, String namespace, z player) throws IOException {
        g.live(client);
        client.channels.put(namespace, player);
    }
}
