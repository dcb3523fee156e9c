package tv.welneren;

import android.os.Bundle;
import android.util.Log;

/**
 * Connection Callback
 *
 * tells the controller the state of the connection to the
 * Google's ChromeCast Multimedia Controller
 */
class ConnectionCallbacks implements com.google.android.gms.common.api.q {
    final CastController owner;

    ConnectionCallbacks(CastController owner) {
        this.owner = owner;
    }

    @Override
    public void a(Bundle connectionHint) {
        //check if this is first connection or reconnection
        if (owner.paused) {
            owner.paused = false;
            owner.reconnectCastDevice();
        } else {
            try {
                com.google.android.gms.cast.a.b.a(owner.mediaClient, "CAST_APP_ID", false).a(new CastConnectCallback(this));
            } catch (Exception e) {
                Log.e("Cast", "Failed to launch application", e);
            }
        }
    }
    @Override
    public void a(int cause) {
        owner.paused = true;
    }
}
