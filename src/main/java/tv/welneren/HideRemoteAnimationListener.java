/*
 * When the hide animation of the remote ends, it marks the player controls as hidden and shows the
 * system UI again, the reverse of ShowRemoteAnimationListener.
 */
package tv.welneren;

import android.view.animation.Animation;

class HideRemoteAnimationListener implements Animation.AnimationListener {
    final Video video;

    HideRemoteAnimationListener(Video video) {
        this.video = video;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        video.playerController.setControlsShown(false);
        video.showSystemUi();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
