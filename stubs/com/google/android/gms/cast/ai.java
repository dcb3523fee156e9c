// Stand-in for Google Cast's RemoteMediaPlayer.OnStatusUpdatedListener.
package com.google.android.gms.cast;

public interface ai {
    void a();
}
