package tv.welneren;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Background task for verticalMarqueeTextView.
 * Recreates the marquee effect but scrolling vertically,
 * pausing at the top and the bottom of the text.
 *
 */
final class MarqueeTask
        extends AsyncTask<TextView, Void, Void>
{
    final verticalMarqueeTextView view;
    MarqueeTask(verticalMarqueeTextView owner) {
        view = owner;
    }
    protected Void scrollLoop(TextView... views)
    {
        final Activity context = (Activity)views[0].getContext();
        final MarqueeScroller scroller = new MarqueeScroller((ViewGroup) views[0].getParent(), views[0]);

        while (view.running && !view.paused)
        {
            context.runOnUiThread(scroller);
            try
            {
                //if the scroller is at the top pause the animation then continue scrolling
                if (scroller.atStart) {
                    Thread.sleep((long) (1000.0 / view.speed) * 50L);
                    //if we got to the end on last pass we set reset pending to true so next pass will set position to top
                } else if (scroller.atEnd) {
                    //set end to false so we know its time to start scrolling again
                    //next pass will be at top pause
                    scroller.atEnd = false;
                    //pause at bottom three times as long as at top
                    Thread.sleep((long) (1000.0 / view.speed) * 150L);
                    scroller.resetPending = true;
                } else {
                    Thread.sleep((long) (1000.0 / view.speed));
                }
            }
            catch (InterruptedException e) {}
        }
        return null;
    }
    @Override
    protected Void doInBackground(TextView... textViews) {
        return scrollLoop(textViews);
    }
}
