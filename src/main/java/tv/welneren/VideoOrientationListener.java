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
    public void onOrientationChanged(int i) {
        if(video.orientationMode!=null && video.orientationMode==OrientationMode.WATCH_FOR_LANDSCAPE_CHANGES && (
                (i >= 60 && i <= 120) || (i >= 240 && i <= 300))){
            video.orientationMode = OrientationMode.SWITCH_FROM_LANDSCAPE_TO_STANDARD;
        } else if( video.orientationMode!=null && video.orientationMode==OrientationMode.SWITCH_FROM_LANDSCAPE_TO_STANDARD &&
                (i <= 40 || i>=320) ){
            // release orientation lock
            video.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            video.orientationMode = null;
            // Disable Listener
            video.orientationListener.disable();
        } else if(video.orientationMode!=null && video.orientationMode==OrientationMode.WATCH_FOR_POTRAIT_CHANGES && (
                (i >= 300 && i <= 359) || (i >= 0 && i <= 45))){
            video.orientationMode = OrientationMode.SWITCH_FROM_POTRAIT_TO_STANDARD;
        } else if( video.orientationMode!=null && video.orientationMode==OrientationMode.SWITCH_FROM_POTRAIT_TO_STANDARD &&
                (i <= 300 && i >= 240 || i<=130 && i>=60) ){
            // release orientation lock
            video.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            video.orientationMode = null;
            // Disable Listener
            video.orientationListener.disable();
        }
    }
}
