// Stand-in for Play Services' ResultCallback.
package com.google.android.gms.common.api;

public interface aa {
    void a(z result);
}
