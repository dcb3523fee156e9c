/*
 * Moves video.pager back one page, scrolling smoothly, on each click.
 */
package tv.welneren;

import android.view.View;

class PreviousArrowClickListener implements View.OnClickListener {
    final Video video;

    PreviousArrowClickListener(Video video) {
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        video.pager.setCurrentItem(video.pager.getCurrentItem() - 1, true);
    }
}
