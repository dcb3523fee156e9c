package tv.welneren;

import android.util.Log;

/**
 * Status result callback.
 * Gets called when a request to get the current device status is called
 * Sends a message to the main handler to notify the app of the current device status
 *
 */
class StatusCallback implements com.google.android.gms.common.api.aa {
    final CastConnectCallback owner;

    StatusCallback(CastConnectCallback owner) {
        this.owner = owner;
    }

    /**
     * Failure is only logged; success sends what 401 to the handler reached through the owner
     * chain.
     */
    public void onStatusResult(com.google.android.gms.cast.ae r) {
        if (!r.e().d()) {
            Log.e("Cast", "Failed to request status.");
        } else {
            //notify the main handler of the device status
            owner.owner.owner.handler.sendEmptyMessage(401);
        }
    }
    @Override
    public void a(com.google.android.gms.common.api.z result) {
        onStatusResult((com.google.android.gms.cast.ae)result);
    }
}
