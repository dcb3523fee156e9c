// Stand-in for Play Services' obfuscated byte-holder base class fk (the app's fo/fp/fs/... extend it).
package com.google.android.gms.common;

abstract class fk {
    fk(byte[] bytes) {
    }

    protected abstract byte[] b();
}
