/*
 * An Animation that sets a view's layout height on each frame, interpolated in a straight line
 * between two values, and then asks for a new layout.
 */
package tv.welneren;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

// animates the height of a view's layout params
class HeightAnimation extends Animation {
    final View view;
    final float fromHeight;
    final float toHeight;

    HeightAnimation(View view, float fromHeight, float toHeight) {
        this.view = view;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, 100 to 300 at time 0.25 gives 150. The cast drops any fraction.
        view.getLayoutParams().height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        view.requestLayout();
    }
}
