// Stand-in for Play Services' Result (obfuscated name common.api.z).
package com.google.android.gms.common.api;

public interface z {
    Status e();
}
