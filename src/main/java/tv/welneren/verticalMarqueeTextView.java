package tv.welneren;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.TextView;

// a TextView whose text scrolls up slowly while it is on screen (MarqueeTask)
public class verticalMarqueeTextView extends TextView {
    volatile boolean running = false;
    volatile boolean paused = false;
    float speed = 20f;          // pixels a second

    public verticalMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        new MarqueeTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        super.onDetachedFromWindow();
    }
}
