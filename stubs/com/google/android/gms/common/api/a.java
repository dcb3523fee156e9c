// Stand-in for Play Services' Api handle (obfuscated name common.api.a): names an API a client is built for.
package com.google.android.gms.common.api;

public final class a {
    public final String name;

    public a(String name) {
        this.name = name;
    }
}
