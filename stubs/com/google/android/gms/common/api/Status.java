// Stand-in for Play Services' Status: the outcome of a request (code 0 = success).
package com.google.android.gms.common.api;

public final class Status {
    private final int code;

    public Status(int code) {
        this.code = code;
    }

    public boolean d() {
        // Negative codes fail here, unlike Play Services, where they succeed.
        return code == 0;
    }
}
