/*
 * Turns seek bar progress into a volume capped at 100 and sends it to castController. A "cast"
 * connection uses setCastVolume, and any other connection uses sendSeekSignal.
 */
package tv.welneren;

import android.widget.SeekBar;

class RemoteVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Video video;

    RemoteVolumeSeekListener(Video video) {
        this.video = video;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each step is worth 15, so progress 6 gives 90 and progress 7 gives 105, which is capped
        // to 100.
        int volume = progress * 15;
        if (volume > 100) volume = 100;
        // Every progress change is forwarded, whether it comes from the user or from code.
        if (video.castController.connectionType.equals("cast")) {
            video.castController.setCastVolume(volume);
        } else {
            video.castController.sendSeekSignal(volume);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
