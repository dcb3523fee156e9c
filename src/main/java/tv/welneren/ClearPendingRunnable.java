/*
 * When run, sets video.enterKeyPressed back to false and then opens the channels popup.
 */
package tv.welneren;

class ClearPendingRunnable implements Runnable {
    final Video video;

    ClearPendingRunnable(Video video) {
        this.video = video;
    }

    @Override
    public void run() {
        video.enterKeyPressed = false;
        video.showChannelsPopup();
    }
}
