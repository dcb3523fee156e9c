/*
 * Runs on each scroll of the channel guide list and does two jobs. It slides guide.headerView's
 * top margin along with the first row, never going below minTopMargin. It also requests the next
 * page of programs once the last loaded row is visible, showing the progress bar at the same time.
 * guide.loadingMore is set true here, and no further page is requested until it is false again.
 */
package tv.welneren;

import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

// Listener for handling channel guide vertical scrolling

class GuideScrollListener implements AbsListView.OnScrollListener {

    final float headerOffset;
    final float minTopMargin;

    final ProgressBar progressBar;

    final GuideFragment guide;

    GuideScrollListener(GuideFragment guide, float headerSize, float topmargin,
                        ProgressBar progressBar){
        super();

        this.guide = guide;
        headerOffset = headerSize;
        minTopMargin = topmargin;

        this.progressBar = progressBar;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // don't care

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // handle showing/hiding parallax header summary

        try {
            // getChildAt(0) returns null when no rows are laid out. The resulting
            // NullPointerException is swallowed, so the paging check below still runs.
            if (firstVisibleItem == 0) {
                // Example: with headerOffset 200 and the first row's top at -150, the margin is
                // 50; if minTopMargin is 80, the next step raises it to 80.
                float newTopMargin = headerOffset + view.getChildAt(0).getTop();

                if (newTopMargin < minTopMargin) newTopMargin = minTopMargin;

                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) guide.headerView.getLayoutParams();
                lp.topMargin = (int) newTopMargin;
                guide.headerView.setLayoutParams(lp);
            } else {
                // Once row 0 has scrolled off screen, the header stays pinned at the minimum
                // margin.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) guide.headerView.getLayoutParams();
                lp.topMargin = (int) minTopMargin;
                guide.headerView.setLayoutParams(lp);
            }
        } catch (NullPointerException e) { }

        // handle loading of more items (endless scrolling)

        if (totalItemCount > 0 && !guide.loadingMore &&
                firstVisibleItem + visibleItemCount == totalItemCount           // if the number of items on screen + those scrolled = number loaded
                && guide.getArguments().containsKey("channel_id")){

            // Fires when the last loaded row is visible, for example first 15 plus visible 5
            // equals total 20, and only when the arguments hold a channel_id; it asks for page+1.
            guide.channelLoader.loadPrograms(guide.getArguments().getString("channel_id"), guide.page+1); // load more items
            progressBar.setVisibility(View.VISIBLE);
            // Because loadingMore is set, repeated onScroll calls at the bottom do not request the
            // same page again.
            guide.loadingMore = true;
        }
    }
}
