/*
 * Carries out playback commands on the given Looper's thread. msg.what picks the action: 1001
 * sends a command, 1002 and 1003 step channels, 1004 jumps to a channel, and 1005 toggles
 * play/pause. Any other code is ignored.
 */
package tv.welneren;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

class PlaybackMessageHandler extends Handler {
    final Video video;

    PlaybackMessageHandler(Video video, Looper looper) {
        super(looper);
        this.video = video;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                // The channel is passed as currentChannel - 1, and msg.arg1 carries the command
                // value.
                video.remoteController.sendCommandTo(0, (video.currentChannel - 1), msg.arg1);
                break;
            case 1002:
                // 1002 and 1003 change the channel, then show the remote UI.
                video.nextChannel();
                video.showRemoteUi();
                break;
            case 1003:
                video.previousChannel();
                video.showRemoteUi();
                break;
            case 1004:
                // msg.obj must be an Integer index. It is shifted by one before playChannel, so an
                // index of 2 plays channel 3; null fails on unboxing.
                video.playChannel(((int) msg.obj) + 1);
                // The pager then moves, without animation, to whatever currentChannel holds after
                // playChannel.
                video.pager.setCurrentItem(video.currentChannel, false);
                video.showRemoteUi();
                break;
            case 1005:
                // the phone's play/pause: as the TV's own key
                video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
                break;
        }
    }
}
