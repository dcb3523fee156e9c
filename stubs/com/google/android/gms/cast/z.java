// Stand-in for Google Cast's RemoteMediaPlayer: drives the media on the device its
// client is connected to (once its channel is registered) and keeps the last status it got.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.u;

public final class z {
    private ai statusListener;
    private af metadataListener;
    private x status;
    private p media;

    public void a(ai listener) {
        statusListener = listener;
    }

    public void a(af listener) {
        metadataListener = listener;
    }

    public x a() {
        return status;
    }

    public p b() {
        return media;
    }

    public String c() {
        return "cast-media";
    }

    // status requests
    public u<ae> a(n client) {
        return send(client, null, 0);
    }

    public u<ae> b(n client) {
        return a(client);
    }

    // load media
    public u<ae> a(n client, p info, boolean autoplay) {
        return send(client, info, autoplay ? 2 : 3);
    }

    // pause
    public u<ae> c(n client) {
        return send(client, null, 3);
    }

    // play
    public u<ae> d(n client) {
        return send(client, null, 2);
    }

    // load the media if given, set the player state if given (failing when there is no media), report the status
    private u<ae> send(n client, p info, int state) {
        CastDevice device = g.ready(client) && client.channels.get(c()) == this ? g.of(client).device : null;
        if (device == null || info == null && state != 0 && device.media == null) {
            return new u<>(new ae(g.FAILED));
        }
        if (info != null) {
            device.media = info;
        }
        if (state != 0) {
            device.playerState = state;
        }
        boolean mediaChanged = info != null || state == 0 && device.media != media;
        status = new x(device.playerState);
        media = device.media;
        u.post(() -> {
            statusListener.a();
            if (mediaChanged) {
                metadataListener.a();
            }
        });
        return new u<>(new ae(g.SUCCESS));
    }
}
