package tv.welneren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class TelevisionTest extends AppHarness {

    @Test
    public void channelPopupOnFirstStartPlaysThePickedChannel() {
        start(TV);
        assertEquals(1, video.currentChannel);          // the TV plays at once
        Intent popup = shadowOf(video).getNextStartedActivity();
        ChannelPopup grid = Robolectric.buildActivity(ChannelPopup.class, popup).setup().get();
        GridView logos = (GridView) grid.findViewById(R.id.channel_grid);
        assertEquals(5, logos.getAdapter().getCount());
        logos.performItemClick(null, 2, 2);
        assertTrue(grid.isFinishing());
        shadowOf(video).receiveResult(popup, shadowOf(grid).getResultCode(), null);
        assertEquals(3, video.currentChannel);
        assertEquals(3, video.pager.getCurrentItem());
        start(TV);
        assertNull(shadowOf(video).getNextStartedActivity());
    }

    @Test
    public void remoteKeysChangeChannelWithAFadingOverlay() {
        start(TV);
        video.expandPlayer();
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(2, video.currentChannel);
        assertEquals(2, video.pager.getCurrentItem());
        assertEquals(VISIBLE, visibility(R.id.remoteui));
        assertEquals("Welneren News", text(R.id.remote_ui_title));
        run(3100);
        assertEquals(GONE, visibility(R.id.remoteui));
        press(KeyEvent.KEYCODE_CHANNEL_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(5, video.currentChannel);          // past the first channel to the last
        assertEquals("Night Shift", text(R.id.remote_ui_title));
    }

    @Test
    public void playPauseKeyLiveProgrammeAndMediaSessionControlPlayback() throws Exception {
        start(TV);
        returnFromPopup();
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertEquals(-1, video.currentChannel);
        assertEquals(PlayerState.PAUSED, video.playerState);
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertEquals(1, video.currentChannel);
        assertEquals(PlayerState.PLAYING, video.playerState);

        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        ListView programmes = ((StickyListHeadersListView) page().getView().findViewById(R.id.guide_list)).getWrappedList();
        until(() -> programmes.getChildCount() > page().selectedPosition);
        int live = page().selectedPosition;
        programmes.performItemClick(programmes.getChildAt(live), live, live);
        assertEquals(1, video.currentChannel);          // a tap on the live programme plays it

        video.pager.setCurrentItem(2, false);
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        // back in the app, the new media session gets the live programme and its artwork
        List<Bundle> metadata = new ArrayList<>();
        Handler ui = video.uiHandler;
        video.uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 999) {
                    metadata.add(msg.getData());
                }
                ui.handleMessage(msg);
            }
        };
        controller.pause().resume();
        until(() -> metadata.size() > 0);
        assertEquals("Welneren News", metadata.get(0).getString("channel"));
        assertEquals(text(R.id.controller_playing), metadata.get(0).getString("programme"));
        byte[] art = metadata.get(0).getByteArray("art");
        assertNotNull(BitmapFactory.decodeByteArray(art, 0, art.length));

        MediaSession.Callback session = sessionCallback();
        session.onFastForward();
        assertEquals(3, video.pager.getCurrentItem());
        session.onRewind();
        assertEquals(2, video.currentChannel);
        session.onPause();
        assertFalse(video.playerController.isPlaying());
        assertEquals(PlayerState.PAUSED, video.playerState);
        session.onPlay();
        assertTrue(video.playerController.isPlaying());
    }

    private MediaSession.Callback sessionCallback() throws Exception {
        Field handler = MediaSession.class.getDeclaredField("mCallback");
        handler.setAccessible(true);
        Object messages = handler.get(video.mediaSession);
        Field callback = messages.getClass().getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (MediaSession.Callback) callback.get(messages);
    }
}
