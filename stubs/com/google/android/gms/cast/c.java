// Stand-in for Google Cast's Cast.ApplicationConnectionResult: whether a launch worked.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.z;

public final class c implements z {
    private final Status status;

    c(Status status) {
        this.status = status;
    }

    @Override
    public Status e() {
        return status;
    }
}
