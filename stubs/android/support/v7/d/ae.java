// Stand-in for the support library's MediaRouter.RouteInfo:
// one route per Cast device on the network; the extras carry the device.
package android.support.v7.d;

import android.os.Bundle;

import com.google.android.gms.cast.CastDevice;

public final class ae {
    private final CastDevice device;

    ae(CastDevice device) {
        this.device = device;
    }

    public String a() {
        return device.id;
    }

    public String b() {
        return device.name;
    }

    public String c() {
        return device.description();
    }

    public Bundle j() {
        return device.toBundle();
    }
}
