package tv.welneren;

import android.os.Message;
import android.util.Log;

import java.io.IOException;

/**
 * Called with the result of launching the app on the cast device.
 * On success opens the media control channel and requests the device status.
 *
 */
class CastConnectCallback implements com.google.android.gms.common.api.aa {
    final ConnectionCallbacks owner;

    CastConnectCallback(ConnectionCallbacks owner) {
        this.owner = owner;
    }

    public void onConnected(com.google.android.gms.cast.c connectionResult) {
        if (connectionResult.e().d()) {
            Log.d("Cast", "now connected to chromecast");
            try {
                // Create the media control channel
                com.google.android.gms.cast.a.b.a(owner.owner.mediaClient,
                        owner.owner.castSession.c(),
                        owner.owner.castSession);
            } catch (IOException e) {
                Log.e("Cast", "Exception while creating media channel", e);
                owner.owner.handler.sendEmptyMessage(99);
                return;
            }
            // Request the status only after the media channel exists; the catch above returns
            // first so this is never reached when channel creation fails.
            owner.owner.castSession.b(owner.owner.mediaClient).a(new StatusCallback(this));
        } else {
            // A failed launch sends the same what 99 as a failed channel creation, so the handler
            // cannot tell the two apart.
            Message disconnectedMessage = new Message();
            disconnectedMessage.what = 99;
            owner.owner.handler.sendMessage(disconnectedMessage);
        }
    }
    @Override
    public void a(com.google.android.gms.common.api.z result) {
        onConnected((com.google.android.gms.cast.c)result);
    }
}
