// Stand-in for Google Cast's Cast.ApplicationConnectionResult (obfuscated name cast.c): what a launch gave.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.z;

public final class c implements z {
    private final Status status;
    private final String appId;
    private final String appStatus;
    private final String sessionId;
    private final boolean launched;

    c(Status status, String appId, String appStatus, String sessionId, boolean launched) {
        this.status = status;
        this.appId = appId;
        this.appStatus = appStatus;
        this.sessionId = sessionId;
        this.launched = launched;
    }

    @Override
    public Status e() {
        return status;
    }

    // application metadata: here the launched app id
    public String a() {
        return appId;
    }

    public String b() {
        return appStatus;
    }

    public String c() {
        return sessionId;
    }

    public boolean d() {
        return launched;
    }
}
