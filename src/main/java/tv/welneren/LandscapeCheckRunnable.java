/*
 * When run, it hides the system UI, but only while the player is in fullscreen and the device is
 * in landscape.
 */
package tv.welneren;

import android.content.res.Configuration;

class LandscapeCheckRunnable implements Runnable {
    final Video video;

    LandscapeCheckRunnable(Video video) {
        this.video = video;
    }

    @Override
    public void run() {
        // In portrait, or outside fullscreen, the system UI is left as it is.
        if (video.playerController.isFullscreen() && video.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            video.hideSystemUi();
        }
    }
}
