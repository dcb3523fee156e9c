/*
 * Moves video.pager on to the next page, with smooth scrolling, each time the view is clicked.
 */
package tv.welneren;

import android.view.View;

class NextButtonClickListener implements View.OnClickListener {
    final Video video;

    NextButtonClickListener(Video video) {
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        video.pager.setCurrentItem(video.pager.getCurrentItem() + 1, true);
    }
}
