/*
 * Sends the channel id stored under "ID" in the cast session's current metadata to the
 * controller's handler, as a message with what 0 and arg1 -1, each time the session reports a
 * metadata change.
 */
package tv.welneren;

import android.os.Message;
import android.util.Log;

class CastMetadataCallback implements com.google.android.gms.cast.af {
    final CastController controller;

    CastMetadataCallback(CastController controller){
        this.controller = controller;
    }

    @Override
    public void a() {

        // set metadata info to title and subtitle

        try {
            com.google.android.gms.cast.r metadata = controller.castSession.b().a();

            Message metamsg = new Message();
            metamsg.what = 0;                   // meta command
            metamsg.arg1 = -1;                  // null volume
            metamsg.obj = metadata.a("ID");
            controller.handler.sendMessage(metamsg);
        } catch (Exception e){
            // Any exception is only logged as a warning, so no message is sent and nothing is
            // thrown back to the session.
            Log.w("Cast", "No metadata to show", e);
        }

    }
}
