/*
 * Runs when a guide lookup has timed out. If the channel for the current pager page has no guide,
 * it shows a placeholder ProgramItem; otherwise it asks guideManager to load the guide.
 */
package tv.welneren;

import android.util.Log;

class GuideLookupRunnable implements Runnable {
    final Video video;

    GuideLookupRunnable(Video video) {
        this.video = video;
    }

    @Override
    public void run() {
        //  Task has timed out!
        Log.d("time", "out");
        // Pager item n maps to channels index n - 1.
        if (video.channels.get(video.pager.getCurrentItem() - 1).guide == null) {
            ProgramItem p = new ProgramItem(null, "There is no guide data available for this channel", "No Guide Data available", "There is no guide data available for this channel", null, null, 0, 1893456000);
            video.showProgramInfo(p);
        } else {
            int chan = video.currentChannel - 1;
            // Clamping keeps a currentChannel of 0 in range: 0 - 1 = -1 becomes index 0.
            if (chan < 0) chan = 0;
            video.guideManager.loadGuide(video.channels.get(chan).guide);
        }
    }
}
