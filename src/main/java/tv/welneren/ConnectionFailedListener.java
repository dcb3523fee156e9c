package tv.welneren;

import android.os.Message;

import com.google.android.gms.common.ConnectionResult;

/**
 * Connection Failed Listener.
 * Casts call this method when they fail to connect while initiating a new connection
 *
 */
class ConnectionFailedListener implements com.google.android.gms.common.api.r {
    final CastController owner;

    ConnectionFailedListener(CastController owner) {
        this.owner = owner;
    }

    @Override
    public void a(ConnectionResult result) {
        Message failedMsg = new Message();
        failedMsg.what = 99;
        owner.handler.sendMessage(failedMsg);
    }
}
