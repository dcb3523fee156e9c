/*
 * Moves video.pager forward one page, scrolling smoothly, on each click.
 */
package tv.welneren;

import android.view.View;

class NextArrowClickListener implements View.OnClickListener {
    final Video video;

    NextArrowClickListener(Video video) {
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        video.pager.setCurrentItem(video.pager.getCurrentItem() + 1, true);
    }
}
