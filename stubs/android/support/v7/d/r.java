// Stand-in for the support library's MediaRouter: one router per process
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
import java.util.function.Consumer;

public final class r {
    private static final Map<String, ae> network = new LinkedHashMap<>();
    private static final r instance = new r();

    private final List<t> callbacks = new ArrayList<>();

    public static r a(Context context) {
        return instance;
    }

    // Hook for runs and tests: a device appears on the network.
    public static void addDevice(CastDevice device) {
        ae route = new ae(device);
        network.put(device.id, route);
        instance.tell(callback -> callback.c(instance, route));
    }

    // Hook for runs and tests: a device leaves the network.
    public static void removeDevice(String id) {
        ae route = network.remove(id);
        if (route != null) {
            instance.tell(callback -> callback.d(instance, route));
        }
    }

    // add a callback and scan: every device already on the network is reported to it
    public void a(o selector, t callback, int flags) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
            for (ae route : network.values()) {
                post(() -> callback.c(this, route));
            }
        }
    }

    public void a(t callback) {
        callbacks.remove(callback);
    }

    // select a route; the app follows no selection, so none is kept or told
    public void a(ae route) {
    }

    // unselect the selected route
    public void a(int reason) {
    }

    private void tell(Consumer<t> hook) {
        for (t callback : callbacks) {
            post(() -> hook.accept(callback));
        }
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
