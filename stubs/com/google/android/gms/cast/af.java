// Stand-in for Google Cast's RemoteMediaPlayer.OnMetadataUpdatedListener (obfuscated name cast.af).
package com.google.android.gms.cast;

public interface af {
    void a();
}
