/*
 * Toggles playback through video.castController each time the view is clicked.
 */
package tv.welneren;

import android.view.View;

class RemoteControlClickListener implements View.OnClickListener {
    final Video video;

    RemoteControlClickListener(Video video) {
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        video.castController.togglePlayback();
    }
}
