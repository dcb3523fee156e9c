/*
 * Subclass of fk that hands its byte array to fk's constructor and overrides b() to return k.a's
 * result.
 */
package com.google.android.gms.common;

final class fz extends fk {
    
    fz(byte[] bytes) {
        super(bytes);
    }
    
    @Override
    protected byte[] b() {
        return k.a("");
    }
}
