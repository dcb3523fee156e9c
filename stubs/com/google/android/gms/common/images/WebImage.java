// Stand-in for Play Services' WebImage: an image address with its size (not kept).
package com.google.android.gms.common.images;

import android.net.Uri;

public final class WebImage {
    public WebImage(Uri url, int width, int height) {
    }
}
