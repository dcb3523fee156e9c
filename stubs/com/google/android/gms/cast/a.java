// Stand-in for Google Cast's Cast entry point: the API handle and the Cast API.
package com.google.android.gms.cast;

public final class a {
    public static final com.google.android.gms.common.api.a a = new com.google.android.gms.common.api.a("cast");
    public static final b b = new b();

    private a() {
    }
}
