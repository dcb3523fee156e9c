// Stand-in for Google Cast's Cast.CastOptions: the device and listener a client connects with.
package com.google.android.gms.cast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.c;
import com.google.android.gms.common.api.n;

public final class g implements c {
    static final Status SUCCESS = new Status(0);
    static final Status FAILED = new Status(1);         // not connected

    final CastDevice device;
    final j listener;

    g(CastDevice device, j listener) {
        this.device = device;
        this.listener = listener;
    }

    /**
     * Unlike the real CastOptions, which only holds settings, these options connect the device
     * themselves and attach their listener to it.
     */
    @Override
    public ConnectionResult open() {
        if (device.refuseConnection) {
            return new ConnectionResult(1);
        }
        device.connected = true;
        device.listener = listener;
        return null;
    }

    @Override
    public void close() {
        device.connected = false;
        device.listener = null;
    }

    static g of(n client) {
        return (g) client.options;
    }

    static boolean ready(n client) {
        return client != null && client.isConnected() && of(client).device.connected;
    }

    // the options of a connected client, else IllegalStateException
    static g live(n client) {
        if (!ready(client)) {
            throw new IllegalStateException("not connected to a cast device");
        }
        return of(client);
    }
}
