// Stand-in for Google Cast's MediaInfo.Builder.
package com.google.android.gms.cast;

public final class q {
    private final String contentId;
    private String contentType;
    private int streamType;
    private r metadata;

    public q(String contentId) {
        this.contentId = contentId;
    }

    public q a(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public q a(int streamType) {
        this.streamType = streamType;
        return this;
    }

    public q a(r metadata) {
        this.metadata = metadata;
        return this;
    }

    /**
     * Unchecked here; real build() rejects invalid content or stream types.
     */
    public p a() {
        return new p(contentId, contentType, streamType, metadata);
    }
}
