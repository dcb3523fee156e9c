// Stand-in for Play Services' obfuscated helper k: turns a string into bytes.
package com.google.android.gms.common;

import java.nio.charset.StandardCharsets;

final class k {
    static byte[] a(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }
}
