/*
 * Recolours the channel screen as the user swipes between channels, and makes the pager wrap
 * around at its ends. While the user drags, onPageScrolled blends the background and status bar
 * between neighbouring page colours. onPageSelected switches the controls between their light and
 * dark variants for the chosen page. When scrolling goes idle, onPageScrollStateChanged snaps the
 * colour, jumps from an edge page to the matching real page, and plays or stops the page. The page
 * that was current at the last idle state is kept in currentPosition, and onPageScrolled reads it
 * to choose which pair of colours to blend.
 */
package tv.welneren;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class ChannelPagerListener implements ViewPager.OnPageChangeListener {
    final Video video;
    final RelativeLayout layout;
    final ImageButton previousButton;
    final ImageButton nextButton;
    /**
     * Pager index recorded at the end of each idle state, after any wrap jump has been applied.
     */
    int currentPosition;
    /**
     * Cleared on the first DRAGGING event of a gesture; nothing here sets it back to true.
     */
    boolean settled;
    boolean dragging;

    ChannelPagerListener(Video video, RelativeLayout layout, ImageButton previousButton, ImageButton nextButton) {
        this.video = video;
        this.layout = layout;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        currentPosition = video.pager.getCurrentItem();
        settled = false;
        dragging = false;
    }


    // page scrolled: blend the background between the neighbouring channel colours
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Once the reported left-hand page is past the last settled page, the blend uses the page
        // before it and the reported page, weighted by 1 - positionOffset.
        if (position > currentPosition) {
            // Moving to the next page (towards the end channel)
            int color = NetworkUtils.mixColors(video.pagerAdapter.getColor(position - 1),
                    video.pagerAdapter.getColor(position), 1 - positionOffset);
            layout.setBackgroundColor(color);
            // Window.setStatusBarColor exists only from API 21, so older devices change only the
            // layout background.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                video.statusBarColor = NetworkUtils.darkenColor(color, 0.1f);
                color = NetworkUtils.darkenColor(color, 0.1f);
                video.getWindow().setStatusBarColor(color);
            }
        } else if (position <= currentPosition) {
            // Moving towards the previous page
            int color = NetworkUtils.mixColors(video.pagerAdapter.getColor(position),
                    video.pagerAdapter.getColor(position + 1), positionOffset);
            layout.setBackgroundColor(color);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                video.statusBarColor = NetworkUtils.darkenColor(color, 0.1f);
                video.getWindow().setStatusBarColor(video.statusBarColor);
            }
        }
    }

    // page selected
    @Override
    public void onPageSelected(int position) {

        ImageView logo = video.pagerAdapter.getImageView(position);

        video.pagerAdapter.clearHighlight();

        logo.setAlpha(1f);
        // Exactly one of each control pair stays visible. Near-white channel colours get the black
        // remote and action variants plus previousButton, and all other colours get the plain
        // variants plus nextButton.
        if (NetworkUtils.isNearWhite(video.pagerAdapter.getColor(position))) {
            video.remoteButtonBlack.setVisibility(View.VISIBLE);
            video.remoteButton.setVisibility(View.GONE);

            video.rightActionBlack.setVisibility(View.VISIBLE);
            video.rightAction.setVisibility(View.GONE);

            video.leftActionBlack.setVisibility(View.VISIBLE);
            video.leftAction.setVisibility(View.GONE);

            previousButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
        } else {
            video.remoteButtonBlack.setVisibility(View.GONE);
            video.remoteButton.setVisibility(View.VISIBLE);

            video.rightActionBlack.setVisibility(View.GONE);
            video.rightAction.setVisibility(View.VISIBLE);

            video.leftActionBlack.setVisibility(View.GONE);
            video.leftAction.setVisibility(View.VISIBLE);

            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Derived from the selected page's own colour rather than the last blend, so the
            // status bar ends on that page's exact darkened colour.
            video.statusBarColor = NetworkUtils.darkenColor(video.pagerAdapter.getColor(position), 0.1f);
            video.getWindow().setStatusBarColor(video.statusBarColor);
        }

    }

    // scroll state changed
    @Override
    public void onPageScrollStateChanged(int state) {

        ImageView logo = video.pagerAdapter.getImageView(video.pager.getCurrentItem());

        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // The dragging flag makes sure only the first DRAGGING event of a gesture clears
            // settled.
            if (!dragging) settled = false;
            dragging = true;
        }

        if (state == ViewPager.SCROLL_STATE_IDLE) {
            dragging = false;
            if (video.pager.getCurrentItem() > currentPosition) {
            }
            // The last scroll callback may have left a partial blend, so the background is reset
            // to the settled page's colour.
            layout.setBackgroundColor(video.pagerAdapter.getColor(video.pager.getCurrentItem()));
            // Position 0 and positions past getLastPosition() act as edge pages. With a last
            // position of 5, settling on 0 jumps without animation to 5, and settling on 6 jumps
            // to 1, so swiping past either end wraps around.
            if (video.pager.getCurrentItem() < 1) {
                video.pager.setCurrentItem(video.pagerAdapter.getLastPosition(), false);
            }
            if (video.pager.getCurrentItem() > video.pagerAdapter.getLastPosition()) {
                video.pager.setCurrentItem(1, false);
            }
            try{
                // Only the page whose index equals video.currentChannel plays, and any other
                // settled page is stopped. A NullPointerException from getPage, play or stop is
                // swallowed, so the screen keeps running when the page is not available.
                if (video.currentChannel == video.pager.getCurrentItem()) {
                    video.pagerAdapter.getPage(video.pager).play();
                } else {
                    video.pagerAdapter.getPage(video.pager).stop();
                }
            } catch(NullPointerException e){
                // page not available; ignored
            }
            // Saved after the wrap jumps, so the next drag is compared with the real position
            // rather than the edge page.
            currentPosition = video.pager.getCurrentItem();
        }
    }
}
