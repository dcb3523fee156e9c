// Stand-in for Play Services' Api options: what a client connects to.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface c {
    // connect to the other side; null when connected, else why not
    ConnectionResult open();

    void close();
}
