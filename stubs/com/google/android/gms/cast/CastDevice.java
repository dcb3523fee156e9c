// Stand-in for Google Cast's CastDevice: not a real device, a plain holder of the state the calls set
// (connection, launched app, volume, loaded media, player state) that tests can read and change.
package com.google.android.gms.cast;

import android.os.Bundle;

import com.google.android.gms.common.api.u;

import java.util.HashMap;
import java.util.Map;

public final class CastDevice {
    private static final String KEY = "cast-device-id";
    private static final Map<String, CastDevice> known = new HashMap<>();

    public final String id;
    public final String name;
    public boolean connected;
    public String launchedApp;
    public double volume = 1.0;
    public p media;
    public int playerState = 1;         // 1 idle, 2 playing, 3 paused
    public boolean refuseConnection;
    j listener;                         // of the client connected to it; null when not connected

    public CastDevice(String id, String name) {
        this.id = id;
        this.name = name;
        known.put(id, this);
    }

    // the device carried in a route's extras
    public static CastDevice b(Bundle extras) {
        // Read by id from a static table, not unparcelled as in Play Services; newest per id wins.
        return extras == null ? null : known.get(extras.getString(KEY));
    }

    public Bundle toBundle() {
        Bundle extras = new Bundle();
        extras.putString(KEY, id);
        return extras;
    }

    // what the device shows: the title of what it plays, or that it is free
    public String description() {
        return media == null ? "Ready to cast" : media.metadata.a("com.google.android.gms.cast.metadata.TITLE");
    }

    // the device drops the connection; the connected listener is told
    public void drop() {
        j told = listener;
        connected = false;
        listener = null;
        if (told != null) {
            u.post(() -> told.a(1));
        }
    }
}
