/*
 * Starts the stored Intent as a launcher activity on each click, with the result coming back to
 * video under request code 1.
 */
package tv.welneren;

import android.content.Intent;
import android.view.View;

class LaunchIntentClickListener implements View.OnClickListener {
    final Video video;
    final Intent intent;

    LaunchIntentClickListener(Video video, Intent intent) {
        this.video = video;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        // Categories form a set, so adding CATEGORY_LAUNCHER again on later clicks does not repeat
        // it.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        video.startActivityForResult(intent, 1);
    }
}
