// Stand-in for Play Services' PendingResult (obfuscated name common.api.u): hands its result to a callback on the main looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public final class u<R extends z> {
    public final R result;

    public u(R result) {
        this.result = result;
    }

    public void a(final aa callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.a(result);
            }
        });
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
