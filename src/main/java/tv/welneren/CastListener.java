/*
 * Turns cast events into logs and handler messages. Both no-argument events do nothing while
 * controller.mediaClient is null, and the int event always posts code 99 to controller.handler.
 */
package tv.welneren;

import android.os.Message;
import android.util.Log;

class CastListener extends com.google.android.gms.cast.j {
    final CastController controller;

    CastListener(CastController controller){
        super();
        this.controller = controller;
    }

    @Override
    public void a() {

        if (controller.mediaClient != null) {
            Log.d("cast", "onApplicationStatusChanged: "
                    + com.google.android.gms.cast.a.b.b(controller.mediaClient));
        }
    }

    @Override
    public void b() {
        if (controller.mediaClient != null) {

            try {
                Log.d("cast", "onVolumeChanged: "
                        + com.google.android.gms.cast.a.b.a(controller.mediaClient));

                Message volumechangemsg = new Message();    // send volume to handler
                volumechangemsg.what = 1;
                // The value is scaled by 100 and truncated toward zero, so 0.456 becomes arg1 45.
                volumechangemsg.arg1 = (int) (com.google.android.gms.cast.a.b.a(controller.mediaClient) * 100);
                controller.handler.sendMessage(volumechangemsg);

            } catch (IllegalStateException e) {
                // If reading the client throws IllegalStateException, the cast connection is
                // dropped and no message is posted.
                controller.disconnectCast();
            }
        }
    }

    @Override
    public void a(int reason) {
        // The reason is ignored, so every call posts the same message.
        Message msg = new Message();
        msg.what = 99;                    // disconnected code
        controller.handler.sendMessage(msg);
    }
}
