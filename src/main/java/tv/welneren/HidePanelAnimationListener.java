/*
 * When the hide animation of a SlidingUpPanelLayout ends, it sets the panel to GONE.
 */
package tv.welneren;

import android.view.View;
import android.view.animation.Animation;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class HidePanelAnimationListener implements Animation.AnimationListener {
    final Video video;
    final SlidingUpPanelLayout panel;

    HidePanelAnimationListener(Video video, SlidingUpPanelLayout panel) {
        this.video = video;
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end callback acts, so the panel stays visible and drawn for the whole
        // animation.
        panel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
