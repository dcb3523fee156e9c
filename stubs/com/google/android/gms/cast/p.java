// Stand-in for Google Cast's MediaInfo: what to play.
package com.google.android.gms.cast;

public final class p {
    /**
     * Real MediaInfo exposes these only through getters.
     */
    public final String contentId;
    public final String contentType;
    public final int streamType;
    public final r metadata;

    p(String contentId, String contentType, int streamType, r metadata) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.streamType = streamType;
        this.metadata = metadata;
    }

    public r a() {
        return metadata;
    }
}
