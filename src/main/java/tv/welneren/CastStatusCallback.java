/*
 * Recomputes controller.isPlaying on each status update. It is true only when the session reports
 * state code 2.
 */
package tv.welneren;

import android.util.Log;

class CastStatusCallback implements com.google.android.gms.cast.ai {
    final CastController controller;

    CastStatusCallback(CastController controller){
        this.controller = controller;
    }

    @Override
    public void a() {

        try {
            // The flag is reset first, so a swallowed exception leaves it false.
            controller.isPlaying = false;
            if (controller.castSession.a().b() == 2) {
                controller.isPlaying = true;
            }

            Log.d("cast", "status updated");

        } catch (Exception e){

        }

    }
}
