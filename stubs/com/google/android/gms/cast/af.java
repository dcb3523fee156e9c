// Stand-in for Google Cast's RemoteMediaPlayer.OnMetadataUpdatedListener.
package com.google.android.gms.cast;

public interface af {
    void a();
}
