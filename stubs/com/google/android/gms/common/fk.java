// Stand-in for Play Services' obfuscated byte-holder base class fk (the app's fo/fp/fs/... extend it).
package com.google.android.gms.common;

abstract class fk {
    final byte[] bytes;

    fk(byte[] bytes) {
        this.bytes = bytes;
    }

    protected abstract byte[] b();
}
