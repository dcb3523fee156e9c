/*
 * Reacts when the system bars come back or leave. When they return, a tablet collapses the player,
 * and a phone without auto-rotate is locked to portrait. An auto-rotating phone still in landscape
 * posts the given runnable after one second. Going fullscreen on a tablet shows the player
 * controls.
 */
package tv.welneren;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final Video video;
    final Handler handler;
    final Runnable runnable;

    SystemUiVisibilityListener(Video video, Handler handler, Runnable runnable) {
        this.video = video;
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // A clear FULLSCREEN bit means the system bars are visible again.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            if (video.tablet) {
                video.collapsePlayer();
            } else if (!video.autoRotate) {
                video.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (video.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                handler.postDelayed(runnable, 1000);
            }
        } else if (video.tablet) {
            video.playerController.setControlsShown(true);
        }
    }
}
