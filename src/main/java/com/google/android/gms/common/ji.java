/*
 * Subclass of fk that hands its byte array to fk and answers b() with whatever k.a returns.
 */
package com.google.android.gms.common;

final class ji extends fk {
    ji(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
