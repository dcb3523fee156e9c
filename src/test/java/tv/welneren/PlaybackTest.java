/*
 * Robolectric tests of playback in Video on phone, tablet and TV qualifiers: logo taps that play
 * and stop channels, analytics hits, fullscreen by button and by rotation, first-start popups and
 * showcase tips, remote-control keys and MediaSession callbacks. Lifecycle moves go through the
 * harness controller (pause, stop, resume, configurationChange). Popups are answered by building
 * the started activity from its intent and handing its result back with receiveResult. A second
 * start within the same test shows no first-start popup or tip again, which several checks depend
 * on.
 */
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
import android.graphics.Rect;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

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
        // Playing sets the start time that the viewing report below is measured from.
        assertNotNull(video.playerController.channelStartTime);
        List<Map<String, String>> hits = ((MediahhhAplication) video.getApplication()).getTracker(TrackerName.APP_TRACKER).hits;
        // Counted before the lifecycle steps, so new hits are measured by the difference in list
        // size.
        int reported = hits.size();
        // Pausing then stopping adds exactly one hit and leaves the player paused, not stopped.
        controller.pause().stop();          // leaving the app: one viewing, reported once
        assertEquals(reported + 1, hits.size());
        assertFalse(video.playerController.isPlaying());
        assertEquals(PlayerState.PAUSED, video.playerState);
        controller.start().resume();
        assertTrue(video.playerController.isPlaying());
        reported = hits.size();
        video.pager.setCurrentItem(2, false);
        logo(2).performClick();             // another channel
        // The hit at the old list size is the first one added by switching, and it names the
        // channel being left, not the new one.
        Map<String, String> viewed = hits.get(reported);
        assertEquals("ChannelViewed", viewed.get("category"));
        assertEquals("Welneren 1", viewed.get("label"));
        assertTrue(Long.parseLong(viewed.get("value")) >= 0);
        // Page 2 plays channels.get(1): page numbers run one ahead of list indices.
        assertEquals(video.channels.get(1).streamUrl, shadowOf(video.playerController.videoView).getVideoURIString());
        video.pager.setCurrentItem(3, false);
        logo(3).performClick();             // Filmon: the stream Filmon gives for it
        // That stream URL is fetched asynchronously, so the test waits for it rather than
        // asserting right away.
        until(() -> shadowOf(video.playerController.videoView).getVideoURIString().endsWith("filmon-689-high.m3u8"));
        // A second tap on the playing channel's logo stops it and hides the guide's playing
        // marker.
        logo(3).performClick();
        assertEquals(-1, video.currentChannel);
        assertFalse(video.playerController.isPlaying());
        assertEquals(GONE, page().getView().findViewById(R.id.guide_playing).getVisibility());
        // The stream lookup is still pending when page 2 is picked; after 2 s the late answer must
        // not replace the later choice.
        logo(3).performClick();             // Filmon, and another channel before Filmon answers
        video.pager.setCurrentItem(2, false);
        logo(2).performClick();
        run(2000);
        assertEquals(video.channels.get(1).streamUrl, shadowOf(video.playerController.videoView).getVideoURIString());
    }

    @Test
    public void fullscreenExpandsAndCollapsesAgain() {
        // Auto-rotate off makes the fullscreen button visible, as the rotate test below also
        // shows.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        // Each mode gets a fresh start, so the two passes do not share window state.
        for (String mode : new String[]{PHONE, TABLET}) {
            start(mode);
            logo(1).performClick();
            assertEquals(VISIBLE, visibility(R.id.fullscreen_button_container));
            click(R.id.fullscreen_action_black);    // black icon over the near-white channel
            run(400);
            assertPlayerCoversTheWindow();
            // Fullscreen also sets SYSTEM_UI_FLAG_FULLSCREEN on the decor view.
            assertNotEquals(0, video.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
            for (int i = 0; i < 2; i++) {       // the layout made again and again stays fullscreen
                controller.configurationChange(new Configuration(video.getResources().getConfiguration()));
            }
            run(100);
            assertPlayerCoversTheWindow();
            // Back leaves fullscreen and shows the pager again.
            press(KeyEvent.KEYCODE_BACK);
            run(400);
            assertTrue(video.pager.isShown());
            Point screen = new Point();
            video.getWindowManager().getDefaultDisplay().getSize(screen);
            // The player spans the screen width minus the sidebar, and its height is 16:9 in
            // integer steps: a width of 1000 gives 1000 / 16 * 9 = 558.
            int width = screen.x - video.getResources().getDimensionPixelSize(R.dimen.sidebar_width);
            assertEquals(width / 16 * 9, video.findViewById(R.id.videoPlayback).getLayoutParams().height);
        }
    }

    /**
     * Covers the window means its visible rect equals the decor view's size at the origin, with
     * the control slider hidden.
     */
    private void assertPlayerCoversTheWindow() {
        Rect player = new Rect();
        video.findViewById(R.id.videoPlayback).getGlobalVisibleRect(player);
        View window = video.getWindow().getDecorView();
        assertEquals(new Rect(0, 0, window.getWidth(), window.getHeight()), player);
        assertEquals(GONE, visibility(R.id.control_slider));
    }

    @Test
    public void chromecastInfoIsShownOnlyOnTheFirstStart() {
        start(PHONE);
        // On the first start the next activity is the info popup, its layout passed as an int
        // extra.
        Intent popup = shadowOf(video).getNextStartedActivity();
        assertEquals(R.layout.chromecast_popup, popup.getIntExtra("layout", 0));
        infoPopup info = Robolectric.buildActivity(infoPopup.class, popup).setup().get();
        info.findViewById(R.id.dismiss).performClick();
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // Hands the popup's result back to Video the way the system would after the popup
        // finishes.
        shadowOf(video).receiveResult(popup, Activity.RESULT_OK, null);
        start(PHONE);
        // The second start launches nothing.
        assertNull(shadowOf(video).getNextStartedActivity());
    }

    @Test
    public void phoneFullscreenButtonFollowsAutoRotateAndTipsQueueOncePerInstall() {
        // Auto-rotate on: the fullscreen button hides while playing, since rotating the device
        // does the job.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        start(PHONE);
        View decor = video.getWindow().getDecorView();
        assertTrue(shows(decor, video.getString(R.string.channel_list_tip_title)));
        logo(1).performClick();
        // Pausing and resuming makes the activity read the rotation setting again.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, visibility(R.id.fullscreen_button_container));
        Settings.System.putInt(video.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        controller.pause().resume();
        assertEquals(VISIBLE, visibility(R.id.fullscreen_button_container));
        // The fullscreen tip is queued behind the channel list tip still on screen.
        assertEquals(1, video.showcases.size());        // its tip waits its turn
        // Tapping the active tip dismisses it and shows the next queued one.
        video.activeShowcase.performClick();
        assertTrue(shows(decor, video.getString(R.string.fullscreen_tip_title)));
        assertFalse(shows(decor, video.getString(R.string.channel_list_tip_title)));
        video.activeShowcase.performClick();
        assertNull(video.activeShowcase);
        assertFalse(video.showcaseShown);

        // Turning to landscape while playing enters fullscreen without any button press.
        RuntimeEnvironment.setQualifiers("+land");     // turned while playing: fullscreen
        controller.configurationChange(new Configuration(video.getResources().getConfiguration()));
        run(100);
        Rect player = new Rect();
        video.findViewById(R.id.videoPlayback).getGlobalVisibleRect(player);
        assertEquals(new Rect(0, 0, decor.getWidth(), decor.getHeight()), player);
        assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        start(PHONE);
        // Tips are not shown again on a later start.
        assertNull(video.activeShowcase);
    }

    @Test
    public void dogfoodAppOpensFromPhoneAndTv() {
        PackageInfo dogfood = new PackageInfo();
        dogfood.packageName = "tv.nm1.mediahhhdogfood";
        dogfood.applicationInfo = new ApplicationInfo();
        dogfood.applicationInfo.packageName = dogfood.packageName;
        // Registering the package makes the app find it installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(dogfood);
        start(PHONE);
        // Discards the chromecast popup, which comes first on a phone.
        shadowOf(video).getNextStartedActivity();       // the chromecast info
        click(R.id.dogfood);
        ShadowActivity.IntentForResult settings = shadowOf(video).getNextStartedActivityForResult();
        assertEquals("tv.nm1.mediahhhdogfood.DogFoodSettings", settings.intent.getComponent().getClassName());
        assertEquals(1, settings.requestCode);          // a kill result relaunches the app
        start(TV);
        // On a TV the channel popup is started before the dogfood activity, so it is skipped
        // first.
        shadowOf(video).getNextStartedActivity();       // the channels popup, after the dogfood app
        assertEquals("tv.nm1.mediahhhdogfood.enableDogfood", shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void channelPopupOnFirstStartPlaysThePickedChannel() {
        start(TV);
        // The TV starts the first channel without waiting for the popup.
        assertEquals(1, video.currentChannel);          // the TV plays at once
        Intent popup = shadowOf(video).getNextStartedActivity();
        ChannelPopup grid = Robolectric.buildActivity(ChannelPopup.class, popup).setup().get();
        GridView logos = (GridView) grid.findViewById(R.id.channel_grid);
        assertEquals(5, logos.getAdapter().getCount());
        // Picks grid position 2; the grid has one entry per channel, five in all.
        logos.performItemClick(null, 2, 2);
        assertTrue(grid.isFinishing());
        // The pick comes back as the result code with no data: position 2 plays channel 3 on page
        // 3.
        shadowOf(video).receiveResult(popup, shadowOf(grid).getResultCode(), null);
        assertEquals(3, video.currentChannel);
        assertEquals(3, video.pager.getCurrentItem());
        start(TV);
        assertNull(shadowOf(video).getNextStartedActivity());
    }

    @Test
    public void remoteKeysChangeChannelWithAFadingOverlay() {
        start(TV);
        // Fifteen seconds without a key sends the TV into fullscreen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));     // no key: fullscreen
        run(400);
        assertPlayerCoversTheWindow();
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(2, video.currentChannel);
        assertEquals(2, video.pager.getCurrentItem());
        assertEquals(VISIBLE, visibility(R.id.remoteui));
        assertEquals("Welneren News", text(R.id.remote_ui_title));
        // The channel overlay fades after about three seconds; 3100 ms is just past that.
        run(3100);
        assertEquals(GONE, visibility(R.id.remoteui));
        press(KeyEvent.KEYCODE_CHANNEL_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // From channel 2, two steps down give 1 and then wrap to the last channel, 5.
        assertEquals(5, video.currentChannel);          // past the first channel to the last
        assertEquals("Night Shift", text(R.id.remote_ui_title));
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        // The guide shows page 5, so one step up wraps to channel 1.
        press(KeyEvent.KEYCODE_CHANNEL_UP);             // from nothing playing: on from the guide's channel
        assertEquals(1, video.currentChannel);
        // Centre leaves fullscreen and shows the pager.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        run(400);
        assertTrue(video.pager.isShown());
    }

    @Test
    public void playPauseKeyLiveProgrammeAndMediaSessionControlPlayback() throws Exception {
        RuntimeEnvironment.setQualifiers(TV);
        // The lifecycle is driven by hand to capture the session made in onCreate before onResume
        // replaces it.
        controller = Robolectric.buildActivity(Video.class).create();
        MediaSession first = controller.get().mediaSession;
        controller.start().postCreate(null).resume().visible();
        // The hidden mCallback field is null once the first session is released.
        assertNull(ReflectionHelpers.getField(first, "mCallback"));     // released for the session of onResume
        video = controller.get();
        until(() -> video.channels != null && page() != null);
        returnFromPopup();
        // The TV is already playing, so this first press stops it.
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertEquals(-1, video.currentChannel);
        assertEquals(PlayerState.PAUSED, video.playerState);
        controller.pause().resume();        // stopped, left and back: still paused
        assertEquals(PlayerState.PAUSED, video.playerState);
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        // With nothing playing, the key starts the channel on the guide's page.
        assertEquals(1, video.currentChannel);
        assertEquals(PlayerState.PLAYING, video.playerState);

        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        ListView programmes = ((StickyListHeadersListView) page().getView().findViewById(R.id.guide_list)).getWrappedList();
        until(() -> programmes.getChildCount() > page().selectedPosition);
        int live = page().selectedPosition;
        // Tapping the live row plays its channel; in the final assert currentChannel is still 1.
        programmes.performItemClick(programmes.getChildAt(live), live, live);
        assertEquals(1, video.currentChannel);          // a tap on the live programme plays it

        video.pager.setCurrentItem(2, false);
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        // back in the app, the new media session gets the live programme and its artwork
        List<Bundle> metadata = new ArrayList<>();
        // Wraps the UI handler so every what 999 message's bundle is recorded and each message is
        // still passed to the original handler.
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
        // The last "Status" log line is what the session was last told.
        List<ShadowLog.LogItem> states = ShadowLog.getLogsForTag("Status");    // what the session was last told
        assertEquals("playing", states.get(states.size() - 1).msg);
        // The artwork arrives after the text, so the test waits for a bundle that carries "art".
        until(() -> metadata.size() > 0 && metadata.get(metadata.size() - 1).containsKey("art"));
        Bundle shown = metadata.get(metadata.size() - 1);
        assertEquals("Welneren News", shown.getString("channel"));
        assertEquals(text(R.id.controller_playing), shown.getString("programme"));
        byte[] art = shown.getByteArray("art");
        // The art bytes must decode to a bitmap.
        assertNotNull(BitmapFactory.decodeByteArray(art, 0, art.length));

        MediaSession.Callback session = sessionCallback();
        session.onPause();
        assertFalse(video.playerController.isPlaying());
        assertEquals(PlayerState.PAUSED, video.playerState);
        // Fast-forward moves to the next page and resumes playback.
        session.onFastForward();                        // playing again: the session says so
        assertEquals(3, video.pager.getCurrentItem());
        assertEquals(PlayerState.PLAYING, video.playerState);
        // Rewind steps back to page 2.
        session.onRewind();
        assertEquals(2, video.currentChannel);
        session.onPause();
        session.onPlay();
        assertTrue(video.playerController.isPlaying());
        video.playChannel(5);                           // off air: no programme image
        // The off-air case must also produce a metadata bundle, found by its programme text.
        until(() -> metadata.stream().anyMatch(data -> "Channel Off Air".equals(data.getString("programme"))));

        ChannelQuery.serviceUrl = service.url() + "/programs/none?page=1&";     // no channels: the key plays nothing
        video = Robolectric.buildActivity(Video.class).setup().get();
        until(() -> video.channels != null);
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        // With no channels, the play key leaves nothing playing.
        assertEquals(-1, video.currentChannel);
    }

    /**
     * MediaSession keeps a private holder in mCallback whose own mCallback is the app's Callback,
     * so two reflective reads are needed; this ties the test to those private field names.
     */
    private MediaSession.Callback sessionCallback() throws Exception {
        Field handler = MediaSession.class.getDeclaredField("mCallback");
        handler.setAccessible(true);
        Object messages = handler.get(video.mediaSession);
        Field callback = messages.getClass().getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (MediaSession.Callback) callback.get(messages);
    }
}
