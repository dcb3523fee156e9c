/*
 * Sets the given TextView to View.GONE once its animation ends. The view therefore leaves the
 * layout only after the hide animation has played, and start and repeat events do nothing.
 */
package tv.welneren;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class DescriptionHideListener implements Animation.AnimationListener {
    final GuideItemClickListener clickListener;
    final TextView textView;

    DescriptionHideListener(GuideItemClickListener clickListener, TextView textView){
        this.clickListener = clickListener;
        this.textView = textView;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        textView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
