/*
 * Ends the fade begun by FadeOutRemoteUiRunnable: once the animation finishes, it hides that
 * runnable's layout.
 */
package tv.welneren;

import android.view.View;
import android.view.animation.Animation;

class FadeOutRemoteUiListener implements Animation.AnimationListener {
    final FadeOutRemoteUiRunnable owner;

    FadeOutRemoteUiListener(FadeOutRemoteUiRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE takes the layout out of measuring and touch handling as well as drawing.
        owner.layout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
