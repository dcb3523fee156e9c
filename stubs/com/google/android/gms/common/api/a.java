// Stand-in for Play Services' Api handle: names an API a client is built for.
package com.google.android.gms.common.api;

public final class a {
    public a(String name) {
    }
}
