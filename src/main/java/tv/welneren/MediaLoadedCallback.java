/*
 * Receives the result of a media load request through method a, casts it to the cast result type
 * and passes it to onMediaLoaded, which logs only when e().d() is true and otherwise does nothing.
 */
package tv.welneren;

import android.util.Log;

/**
 * Media Loaded Callback. Logs when a
 * requested media load has succeeded
 *
 */
class MediaLoadedCallback implements com.google.android.gms.common.api.aa {
    final CastController owner;

    MediaLoadedCallback(CastController owner) {
        this.owner = owner;
    }

    public void onMediaLoaded(com.google.android.gms.cast.ae mediaResult) {
        if (mediaResult.e().d()) {
            Log.d("Cast", "Media loaded successfully");
        }
    }
    @Override
    public void a(com.google.android.gms.common.api.z result) {
        onMediaLoaded((com.google.android.gms.cast.ae)result);
    }
}
