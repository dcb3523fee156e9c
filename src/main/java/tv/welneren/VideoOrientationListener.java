/*
 * Unlocks a forced screen orientation after the device has been physically turned and then turned
 * back. Each reading in degrees may advance video.orientationMode through a two-step state
 * machine. A WATCH mode moves to its SWITCH mode when the device reaches the watched posture. A
 * SWITCH mode, when the matching turn arrives, unlocks the orientation, clears the mode and
 * disables this listener. A null mode matches no branch, so readings are ignored.
 */
package tv.welneren;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

class VideoOrientationListener extends OrientationEventListener {
    final Video video;

    VideoOrientationListener(Video video, Context context, int rate) {
        super(context, rate);
        this.video = video;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // For the landscape watch, sideways means 60 to 120 or 240 to 300 degrees, so either
        // rotation direction counts.
        if(video.orientationMode!=null && video.orientationMode==OrientationMode.WATCH_FOR_LANDSCAPE_CHANGES && (
                (orientation >= 60 && orientation <= 120) || (orientation >= 240 && orientation <= 300))){
            video.orientationMode = OrientationMode.SWITCH_FROM_LANDSCAPE_TO_STANDARD;
        } else if( video.orientationMode!=null && video.orientationMode==OrientationMode.SWITCH_FROM_LANDSCAPE_TO_STANDARD &&
                (orientation <= 40 || orientation>=320) ){
            // release orientation lock
            video.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            video.orientationMode = null;
            // Disable Listener
            video.orientationListener.disable();
        } else if(video.orientationMode!=null && video.orientationMode==OrientationMode.WATCH_FOR_POTRAIT_CHANGES && (
                (orientation >= 300 && orientation <= 359) || (orientation >= 0 && orientation <= 45))){
            video.orientationMode = OrientationMode.SWITCH_FROM_POTRAIT_TO_STANDARD;
        } else if( video.orientationMode!=null && video.orientationMode==OrientationMode.SWITCH_FROM_POTRAIT_TO_STANDARD &&
                (orientation <= 300 && orientation >= 240 || orientation<=130 && orientation>=60) ){
            // release orientation lock
            video.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            video.orientationMode = null;
            // Disable Listener
            video.orientationListener.disable();
        }
    }
}
