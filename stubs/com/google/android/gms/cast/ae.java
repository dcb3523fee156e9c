// Stand-in for Google Cast's RemoteMediaPlayer.MediaChannelResult.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.z;

/**
 * Real result also carries custom data.
 */
public final class ae implements z {
    private final Status status;

    ae(Status status) {
        this.status = status;
    }

    @Override
    public Status e() {
        return status;
    }
}
