// Stand-in for Play Services' ConnectionResult: why a connection attempt failed.
package com.google.android.gms.common;

public final class ConnectionResult {
    public ConnectionResult(int errorCode) {
    }
}
