package tv.welneren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends AppHarness {

    @Test
    public void logoTapPlaysPausesResumesReportsAndStops() {
        start(PHONE);
        logo(1).performClick();
        assertEquals(1, video.currentChannel);
        assertEquals(VISIBLE, page().getView().findViewById(R.id.guide_playing).getVisibility());
        assertNotNull(video.playerController.channelStartTime);
        controller.pause();                 // leaving the app
        assertFalse(video.playerController.isPlaying());
        assertEquals(PlayerState.PAUSED, video.playerState);
        controller.resume();
        assertTrue(video.playerController.isPlaying());
        List<Map<String, String>> hits = ((MediahhhAplication) video.getApplication()).getTracker(TrackerName.APP_TRACKER).hits;
        int reported = hits.size();
        video.pager.setCurrentItem(2, false);
        logo(2).performClick();             // another channel
        Map<String, String> viewed = hits.get(reported);
        assertEquals("ChannelViewed", viewed.get("category"));
        assertEquals("Welneren 1", viewed.get("label"));
        assertTrue(Long.parseLong(viewed.get("value")) >= 0);
        assertEquals(video.channels.get(1).streamUrl, shadowOf(video.playerController.videoView).getVideoURIString());
        logo(2).performClick();
        assertEquals(-1, video.currentChannel);
        assertFalse(video.playerController.isPlaying());
        assertEquals(GONE, page().getView().findViewById(R.id.guide_playing).getVisibility());
    }

    @Test
    public void fullscreenExpandsAndCollapsesAgain() {
        start(TABLET);
        logo(1).performClick();
        controller.pause().resume();
        assertEquals(VISIBLE, visibility(R.id.fullscreen_button_container));
        click(R.id.fullscreen_action_black);    // black icon over the near-white channel
        run(400);
        Point screen = new Point();
        video.getWindowManager().getDefaultDisplay().getSize(screen);
        ViewGroup.LayoutParams player = video.findViewById(R.id.videoPlayback).getLayoutParams();
        assertEquals(screen.y, player.height);
        assertNotEquals(0, video.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        video.onBackPressed();
        // a touch restarts the hide timer; when it runs out the player goes back beside the guide
        video.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        run(400);
        int width = screen.x - video.getResources().getDimensionPixelSize(R.dimen.sidebar_width);
        assertEquals(width / 16 * 9, player.height);
    }

    @Test
    public void chromecastInfoIsShownOnlyOnTheFirstStart() {
        start(PHONE);
        Intent popup = shadowOf(video).getNextStartedActivity();
        assertEquals(R.layout.chromecast_popup, popup.getIntExtra("layout", 0));
        infoPopup info = Robolectric.buildActivity(infoPopup.class, popup).setup().get();
        info.findViewById(R.id.dismiss).performClick();
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        shadowOf(video).receiveResult(popup, Activity.RESULT_OK, null);
        start(PHONE);
        assertNull(shadowOf(video).getNextStartedActivity());
    }

    @Test
    public void phoneFullscreenButtonFollowsAutoRotateAndTipsQueueOncePerInstall() {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        start(PHONE);
        View decor = video.getWindow().getDecorView();
        assertTrue(shows(decor, video.getString(R.string.channel_list_tip_title)));
        logo(1).performClick();
        controller.pause().resume();
        assertEquals(View.INVISIBLE, visibility(R.id.fullscreen_button_container));
        Settings.System.putInt(video.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        controller.pause().resume();
        assertEquals(VISIBLE, visibility(R.id.fullscreen_button_container));
        assertEquals(1, video.showcases.size());        // its tip waits its turn
        video.activeShowcase.performClick();
        assertTrue(shows(decor, video.getString(R.string.fullscreen_tip_title)));
        assertFalse(shows(decor, video.getString(R.string.channel_list_tip_title)));
        video.activeShowcase.performClick();
        assertNull(video.activeShowcase);
        assertFalse(video.showcaseShown);

        RuntimeEnvironment.setQualifiers("+land");     // turned while playing: fullscreen
        controller.configurationChange(new Configuration(video.getResources().getConfiguration()));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.findViewById(R.id.videoPlayback).getLayoutParams().height);
        assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        start(PHONE);
        assertNull(video.activeShowcase);
    }

    @Test
    public void dogfoodAppOpensFromPhoneAndTv() {
        PackageInfo dogfood = new PackageInfo();
        dogfood.packageName = "tv.nm1.mediahhhdogfood";
        dogfood.applicationInfo = new ApplicationInfo();
        dogfood.applicationInfo.packageName = dogfood.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(dogfood);
        start(PHONE);
        shadowOf(video).getNextStartedActivity();       // the chromecast info
        click(R.id.dogfood);
        assertEquals("tv.nm1.mediahhhdogfood.DogFoodSettings", shadowOf(video).getNextStartedActivity().getComponent().getClassName());
        start(TV);
        shadowOf(video).getNextStartedActivity();       // the channels popup, after the dogfood app
        assertEquals("tv.nm1.mediahhhdogfood.enableDogfood", shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }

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
