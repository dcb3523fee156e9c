package tv.welneren;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Scroller for the text in verticalMarqueeTextView.
 * Each run scrolls the text one pixel, or back to the top
 * when a reset is pending.
 *
 */

final class MarqueeScroller implements Runnable
{
    /**
     * Written by the scroller and read from other threads, hence volatile.
     */
    public volatile boolean atStart = true;
    public volatile boolean atEnd = false;
    public volatile boolean resetPending = false;
    private final ViewGroup container;
    private final TextView textView;

    public MarqueeScroller(ViewGroup container, TextView textView)
    {
        this.container = container;
        this.textView = textView;
    }

    @Override
    public void run()
    {
        int textHeight = textHeight(textView);
        int cHeight = container.getHeight();
        // Scrolls only when the text is taller than its container; shorter text or an unmeasured
        // view is left alone.
        if (textHeight > 0 && cHeight > 0 && textHeight > cHeight)
        {
            if(resetPending) {
                textView.scrollTo(0, 0);
                atStart = true;
                resetPending = false;
            } else {
                textView.scrollBy(0, 1);
                atStart = false;
                //bottom of window is scroll y position + height of container
                if(textView.getScrollY() >= (textHeight - cHeight) + 25) {
                    atEnd = true;
                }
            }
            textView.invalidate();
        }
    }

    /**
     * Line height times line count, or 0 before any lines have been laid out.
     */
    private static int textHeight(TextView text)
    {
        return text.getLineCount() > 0 ? text.getLineHeight() * text.getLineCount() : 0;
    }
}
