// Stand-in for Play Services' ResultCallback (obfuscated name common.api.aa).
package com.google.android.gms.common.api;

public interface aa {
    void a(z result);
}
