// Stand-in for Play Services' Status: the outcome of a request (code 0 = success).
package com.google.android.gms.common.api;

public final class Status {
    public final int code;
    public final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean d() {
        return code == 0;
    }
}
