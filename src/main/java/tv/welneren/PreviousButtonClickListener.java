/*
 * On each click, moves video.pager to the page before the current one, with smooth scrolling.
 */
package tv.welneren;

import android.view.View;

class PreviousButtonClickListener implements View.OnClickListener {
    final Video video;

    PreviousButtonClickListener(Video video) {
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        video.pager.setCurrentItem(video.pager.getCurrentItem() - 1, true);
    }
}
