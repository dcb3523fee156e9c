// Stand-in for the support library's MediaRouter (obfuscated name android.support.v7.d.r): one router per process
// over a static "network" of Cast devices (used from the main thread); callbacks run on the main looper.
package android.support.v7.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class r {
    private static final Map<String, ae> network = new LinkedHashMap<String, ae>();
    private static final r instance = new r();

    private final List<t> callbacks = new ArrayList<t>();
    private ae selected;

    public static r a(Context context) {
        return instance;
    }

    // Hook for runs and tests: a device appears on the network.
    public static void addDevice(CastDevice device) {
        ae route = new ae(device);
        network.put(device.id, route);
        instance.tell('c', route);
    }

    // Hook for runs and tests: a device leaves the network.
    public static void removeDevice(String id) {
        ae route = network.remove(id);
        if (route != null) {
            instance.tell('d', route);
        }
    }

    // add a callback and scan: every device already on the network is reported to it
    public void a(o selector, t callback, int flags) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
            for (ae route : network.values()) {
                post(callback, 'c', route);
            }
        }
    }

    // remove a callback
    public void a(t callback) {
        callbacks.remove(callback);
    }

    // select a route
    public void a(ae route) {
        if (selected != null && selected != route) {
            tell('b', selected);
        }
        selected = route;
        tell('a', route);
    }

    // unselect the selected route
    public void a(int reason) {
        if (selected != null) {
            tell('b', selected);
            selected = null;
        }
    }

    public ae selectedRoute() {
        return selected;
    }

    private void tell(char what, ae route) {
        for (t callback : callbacks) {
            post(callback, what, route);
        }
    }

    private void post(final t callback, final char what, final ae route) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (what == 'a') {
                    callback.a(instance, route);
                } else if (what == 'b') {
                    callback.b(instance, route);
                } else if (what == 'c') {
                    callback.c(instance, route);
                } else {
                    callback.d(instance, route);
                }
            }
        });
    }
}
