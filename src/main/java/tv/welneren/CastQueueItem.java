/*
 * Collects a tip's target, title, text, theme style and listener through setters that each return
 * the same item, so calls can be chained. show then builds the showcase view from whatever was
 * set, keeps it as the Video's active showcase and calls its a(). Setters that were never called
 * leave their field null, or 0 for style, and show passes those on as they are.
 */
package tv.welneren;

import android.app.Activity;

// a queued tip, shown over the activity when its turn comes
class CastQueueItem {
    final Activity activity;
    final Video video;
    private com.a.a.a.a.a target;
    private String title;
    private String text;
    private int style;
    private com.a.a.a.i listener;

    CastQueueItem(Activity activity, Video video) {
        this.activity = activity;
        this.video = video;
    }

    CastQueueItem setTarget(com.a.a.a.a.a target) {
        this.target = target;
        return this;
    }

    CastQueueItem setContentTitle(String title) {
        this.title = title;
        return this;
    }

    CastQueueItem setContentText(String text) {
        this.text = text;
        return this;
    }

    CastQueueItem setStyle(int style) {
        this.style = style;
        return this;
    }

    CastQueueItem setShowcaseEventListener(com.a.a.a.i listener) {
        this.listener = listener;
        return this;
    }

    void show() {
        // Overwrites any showcase the Video already held, so only the newest one stays reachable
        // through that field.
        video.activeShowcase = new com.a.a.a.v(activity, target, title, text, style, listener);
        video.activeShowcase.a();
    }
}
