// Stand-in for Google Cast's RemoteMediaPlayer (obfuscated name cast.z): drives the media on the device its
// client is connected to (once its channel is registered) and keeps the last status it got.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.u;

public final class z {
    private ai statusListener;
    private af metadataListener;
    private x status;
    private p media;

    public z() {
    }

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
        CastDevice device = device(client);
        return device == null ? failed() : report(device, device.media != media);
    }

    public u<ae> b(n client) {
        return a(client);
    }

    // load media on the device
    public u<ae> a(n client, p info, boolean autoplay) {
        CastDevice device = device(client);
        if (device == null) {
            return failed();
        }
        device.media = info;
        device.playerState = autoplay ? 2 : 3;
        return report(device, true);
    }

    // pause
    public u<ae> c(n client) {
        return setState(client, 3);
    }

    // play
    public u<ae> d(n client) {
        return setState(client, 2);
    }

    private u<ae> setState(n client, int state) {
        CastDevice device = device(client);
        if (device == null || device.media == null) {
            return failed();
        }
        device.playerState = state;
        return report(device, false);
    }

    private CastDevice device(n client) {
        if (!g.ready(client) || client.channels.get(c()) != this) {
            return null;
        }
        return g.of(client).device;
    }

    private u<ae> report(CastDevice device, final boolean mediaChanged) {
        status = new x(device.playerState);
        media = device.media;
        u.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.a();
                }
                if (mediaChanged && metadataListener != null) {
                    metadataListener.a();
                }
            }
        });
        return new u<ae>(new ae(new Status(0, null)));
    }

    private static u<ae> failed() {
        return new u<ae>(new ae(new Status(1, "not connected")));
    }
}
