// Stand-in for Google Cast's Cast.ApplicationConnectionResult: what a launch gave.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.z;

public final class c implements z {
    private final Status status;
    private final String appId;
    private final String appStatus;
    private final boolean launched;

    c(Status status, String appId, String appStatus, boolean launched) {
        this.status = status;
        this.appId = appId;
        this.appStatus = appStatus;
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

    // session id: here the app id too
    public String c() {
        return appId;
    }

    public boolean d() {
        return launched;
    }
}
