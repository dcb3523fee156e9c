/*
 * When the show animation of the remote ends, it hides the system UI and marks the player controls
 * as shown.
 */
package tv.welneren;

import android.view.animation.Animation;

class ShowRemoteAnimationListener implements Animation.AnimationListener {
    final Video video;

    ShowRemoteAnimationListener(Video video) {
        this.video = video;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The system UI is hidden before the controls are flagged, the opposite order from
        // HideRemoteAnimationListener.
        video.hideSystemUi();
        video.playerController.setControlsShown(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
