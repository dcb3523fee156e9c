package tv.welneren;

import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.Date;

// plays a channel's stream in the player's video view and sizes the player for the orientation
class PlayerController {
    final Video video;
    final FrameLayout container;
    final VideoView videoView;
    final MediaController controls;
    boolean landscape = false;
    Date channelStartTime = null;
    private boolean playing = false;
    private boolean paused = false;
    // the channel loadChannel was last given
    private String channelId = null;
    // a Filmon channel's stream, from StreamInfoTask (112), if that channel is still the one asked for
    final Handler streamListener = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // drops a late stream for a channel that is no longer the one asked for.
            if (msg.getData().getString("id").equals(channelId)) {
                videoView.setVideoURI(Uri.parse(msg.getData().getString("url")));
            }
        }
    };

    PlayerController(Video video, Bundle savedInstanceState) {
        this.video = video;
        container = (FrameLayout) video.findViewById(R.id.videoPlayback);
        videoView = new VideoView(video);
        container.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        controls = new MediaController(video);
        controls.setAnchorView(container);
        controls.setMediaPlayer(videoView);
        videoView.setMediaController(controls);
    }

    void loadChannel(Channel channel) {
        channelId = channel.id;
        if ("Filmon".equals(channel.type)) {
            new StreamInfoTask(streamListener, channel.streamUrl, channel.name, channel.id, channel.logoUrl)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // for a Filmon channel the URI comes later, through streamListener, and start() below
            // runs before it arrives.
            videoView.setVideoURI(Uri.parse(channel.streamUrl));
        }
        videoView.start();
        playing = true;
        // the start of this viewing; null whenever nothing plays.
        channelStartTime = new Date();
    }

    void stop() {
        videoView.stopPlayback();
        playing = false;
        paused = false;
        channelStartTime = null;
    }

    // a pause ends the viewing
    void pause() {
        videoView.pause();
        // paused only if it was playing. A pause while paused or stopped leaves nothing for
        // resume() to restart.
        paused = playing;
        playing = false;
        channelStartTime = null;
    }

    // back from a pause: the time watched counts from now
    void resume() {
        if (paused) {
            videoView.start();
            paused = false;
            playing = true;
            channelStartTime = new Date();
        }
    }

    // playback moves to a remote device
    void resetPlayer() {
        stop();
        // after stop(), the view is left holding no stream.
        videoView.setVideoURI(null);
    }

    boolean isPlaying() {
        return playing;
    }

    private Point screenSize() {
        Point size = new Point();
        video.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    boolean isFullscreen() {
        // landscape on a phone, or a container already as tall as the screen; the second test
        // reads back the height refreshLayout sets.
        return (landscape && !video.tablet && !video.television) || container.getLayoutParams().height >= screenSize().y;
    }

    void setControlsShown(boolean shown) {
        if (shown) {
            controls.show();
        } else {
            controls.hide();
        }
    }

    // portrait: 16:9 of the width; landscape or fullscreen: the whole screen
    void refreshLayout() {
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (isFullscreen()) {
            lp.height = screenSize().y;         // what isFullscreen() reads as fullscreen
        } else {
            // integer maths truncates before the multiply: a 1280 px screen with a 320 px sidebar
            // gives 960 / 16 * 9 = 540, but 1000 px gives 62 * 9 = 558, not 562.
            lp.height = (screenSize().x - video.getResources().getDimensionPixelSize(R.dimen.sidebar_width)) / 16 * 9;
        }
        container.setLayoutParams(lp);
    }
}
