// Stand-in for Play Services' PendingResult: hands its result to a callback on the main looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public final class u<R extends z> {
    private final R result;

    public u(R result) {
        this.result = result;
    }

    public void a(aa callback) {
        post(() -> callback.a(result));
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
