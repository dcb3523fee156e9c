// Stand-in for Google Cast's RemoteMediaPlayer.OnStatusUpdatedListener (obfuscated name cast.ai).
package com.google.android.gms.cast;

public interface ai {
    void a();
}
