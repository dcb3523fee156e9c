/*
 * Fades a RelativeLayout out when run: it loads the fade_out_remote_ui animation, attaches a
 * FadeOutRemoteUiListener that hides the layout at the end, and starts it.
 */
package tv.welneren;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

class FadeOutRemoteUiRunnable implements Runnable {
    final Video video;
    final RelativeLayout layout;

    FadeOutRemoteUiRunnable(Video video, RelativeLayout layout) {
        this.video = video;
        this.layout = layout;
    }

    @Override
    public void run() {
        // A fresh Animation is loaded on each run, so repeated runs do not share animation state.
        Animation fade = AnimationUtils.loadAnimation(video.context, R.anim.fade_out_remote_ui);
        fade.setAnimationListener(new FadeOutRemoteUiListener(this));
        layout.startAnimation(fade);
    }
}
