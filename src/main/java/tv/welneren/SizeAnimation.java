package tv.welneren;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

// animates the width and height of the player's layout params
class SizeAnimation extends Animation {
    final int fromWidth;
    final int fromHeight;
    final int toWidth;
    final int toHeight;
    final PlayerController player;
    final View view;

    SizeAnimation(int fromWidth, int fromHeight, int toWidth, int toHeight, PlayerController player, View view) {
        this.fromWidth = fromWidth;
        this.fromHeight = fromHeight;
        this.toWidth = toWidth;
        this.toHeight = toHeight;
        this.player = player;
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = (int) (fromWidth + (toWidth - fromWidth) * interpolatedTime);
        lp.height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        view.requestLayout();
    }
}
