/*
 * When run, it expands the player through video.expandPlayer.
 */
package tv.welneren;

class UpdateRemoteRunnable implements Runnable {
    final Video video;

    UpdateRemoteRunnable(Video video) {
        this.video = video;
    }

    @Override
    public void run() {
        video.expandPlayer();
    }
}
