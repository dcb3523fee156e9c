/*
 * Dispatches messages posted to the video screen by their what code. The codes cover channel
 * changes, volume, resuming playback, programme info, the loaded channel list, showing and hiding
 * the remote button, casting, switching between cast and local UI, and media session metadata.
 * Each case reads its arguments from arg1, obj or the data bundle and calls back into Video or its
 * cast controller. Unknown codes are only logged. handleMessage runs on the looper passed to the
 * constructor, so all of this view work happens on that looper's thread.
 */
package tv.welneren;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadata;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

class VideoMessageHandler extends Handler {
    final Video video;

    VideoMessageHandler(Video video, Looper looper) {
        super(looper);
        this.video = video;
    }

    @Override
    public void handleMessage(Message msg) {

        // Looked up on every message, though only cases 300 and 400 use it.
        FrameLayout castButtonContainer = (FrameLayout) video.findViewById(R.id.remote_button_container);

        switch (msg.what) {
            case 0:
                //
                //  Message handler for Channel Change
                //
                if (msg.arg1 >= 0) {
                    video.selectChannel(msg.arg1);
                } else {
                    // No index given: look the channel up by its id
                    for (int a = 0; a < video.channels.size(); a++) {
                        if (video.channels.get(a).id.equals(msg.obj)) {
                            video.selectChannel(a);
                            break;
                        }
                    }
                }
                break;
            case 1:
                video.setVolumeLevel(msg.arg1);
                break;
            case 99:
                //
                //  Resume playback
                //
                if (video.castController.connectionType.equals("cast")) {
                    video.castController.resumeCast();
                } else {
                    video.castController.resumeLocal();
                }
                break;
            case 101:
                //
                // Program Guide Handler: show the first live programme, or an off-air placeholder
                //
                ArrayList<ProgramItem> progs = (ArrayList<ProgramItem>) msg.obj;
                // An empty list throws here at get(0).
                progs.get(0).updateLiveState();
                ProgramItem toshow = null;
                int p = 0;
                toshow = progs.get(p);
                toshow.updateLiveState();
                // Stops at the first item that is live after updateLiveState, or at the last item.
                // With three items where only the second is live, p ends at 1.
                while (!toshow.live && p < progs.size() - 1) {
                    p++;
                    toshow = progs.get(p);
                    toshow.updateLiveState();
                }
                // When no item is live, toshow is the last item, and it is replaced by an off-air
                // placeholder.
                if (!toshow.live) {
                    toshow = new ProgramItem(null, "This channel is currently off air", "Channel Off Air", "This channel is currently off air", null, null, 0, 1893456000);
                }
                video.showProgramInfo(toshow);
                break;
            case 103:
                //
                //  Channel list loaded
                //
                video.channels = (ArrayList<Channel>) msg.obj;
                video.setupChannelPager();
                LinearLayout loading = (LinearLayout) video.findViewById(R.id.loading);
                loading.setVisibility(View.GONE);
                video.showChannelsHint();
                break;
            case 300:
                // Show remote button
                castButtonContainer.setVisibility(View.VISIBLE);
                // Shows the tip only after the container is visible, because the tip is anchored
                // at the container's centre.
                video.showTip("remote_control_tip", video.getResources().getString(R.string.remote_control_tip_title), video.getResources().getString(R.string.remote_control_tip), new ButtonContainerCenterPointProvider(this, castButtonContainer));
                break;
            case 400:
                // Hide remote button
                castButtonContainer.setVisibility(View.INVISIBLE);
                break;
            case 401:
                // Cast the current channel
                if (video.currentChannel > -1) {
                    Log.d("Cast", "Casting Channel: " + video.currentChannel);
                    video.castController.playChannel(video.channels.get(video.currentChannel - 1));
                }
                break;
            case 404:
                // Channel cannot be cast
                new com.afollestad.materialdialogs.i(video.context)
                        .a("Channel Unable to Cast")
                        .b("Unfortunately this channel can't be cast using Google Cast, please try another channel.")
                        .c("OK")
                        .a().show();
                break;
            case 500:
                // Switching to the cast UI reports the viewed channel, hides the fullscreen
                // button, resets the local player and sets initialPageLoad before showCastUi runs.
                video.reportChannelViewed();
                video.hideFullscreenButton();
                video.playerController.resetPlayer();
                video.initialPageLoad = true;
                video.showCastUi();
                break;
            case 600:
                // Clearing the channel to -1 makes case 401 cast nothing until a channel is chosen
                // again.
                video.currentChannel = -1;
                video.showLocalUi();
                break;
            case 999:
                // Update the media session metadata
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    Bundle bundle = msg.getData();
                    MediaMetadata.Builder metaBuilder = new MediaMetadata.Builder();
                    metaBuilder.putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, bundle.getString("programme"));
                    metaBuilder.putString(MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE, bundle.getString("channel"));
                    if( bundle.containsKey("art") ){
                        byte[] bytes = bundle.getByteArray("art");
                        Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        metaBuilder.putBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON, bmp);
                        metaBuilder.putBitmap(MediaMetadata.METADATA_KEY_ART, bmp);
                    }
                    metaBuilder.putString(MediaMetadata.METADATA_KEY_TITLE, bundle.getString("programme"));
                    metaBuilder.putString(MediaMetadata.METADATA_KEY_ARTIST, bundle.getString("channel"));
                    video.mediaSession.setMetadata(metaBuilder.build());
                }
                break;
            default:
                Log.d("Video", "Unknown message handled");
        }
    }
}
