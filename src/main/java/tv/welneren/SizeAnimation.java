/*
 * Adds width to the height animation. On each frame it sets the interpolated layout width and then
 * leaves the height and the layout request to the parent class, using the same interpolated time.
 */
package tv.welneren;

import android.view.View;
import android.view.animation.Transformation;

// animates the width and the height of the player's layout params
class SizeAnimation extends HeightAnimation {
    final int fromWidth;
    final int toWidth;
    final PlayerController player;

    SizeAnimation(int fromWidth, int fromHeight, int toWidth, int toHeight, PlayerController player, View view) {
        super(view, fromHeight, toHeight);
        this.fromWidth = fromWidth;
        this.toWidth = toWidth;
        this.player = player;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The width is set before super runs, so the one requestLayout call in super picks up both
        // new sizes together.
        view.getLayoutParams().width = (int) (fromWidth + (toWidth - fromWidth) * interpolatedTime);
        super.applyTransformation(interpolatedTime, t);
    }
}
