/*
 * Refreshes the cast controller's status, then calls video.scheduleStatusUpdate, on every run.
 */
package tv.welneren;

class RemoteRefreshRunnable implements Runnable {
    final Video video;

    RemoteRefreshRunnable(Video video) {
        this.video = video;
    }

    @Override
    public void run() {
        video.castController.updateStatus();
        video.scheduleStatusUpdate();
    }
}
